package app.checkout.payment

import android.content.DialogInterface
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.utils.ValueResult

class EmailDialogDismissListener(@JvmField val fragment: EmailDialogFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        val emailState = fragment.viewModelDelegate.value.emailState.value
        val isSuccess = when (emailState) {
            null -> null
            else -> emailState
        }
        // Closing the dialog without a ValueResult email state, including null, resets the
        // selected payment method.
        if (isSuccess !is ValueResult) {
            (fragment.activity as PaymentMethodActivity).selectPaymentMethodByType(null)
        }
        // This listener takes the fragment's place on the dialog, so it hands on to the fragment,
        // which then removes itself.
        di?.let(fragment::onDismiss)
    }
}
