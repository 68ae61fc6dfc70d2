/*
 * Shows one payment method's selection state on its button and an optional extra view. The
 * button's email text appears only when the method is selected, the user has an email and the
 * region requires email for this method type; the extra view is shown only while the method is
 * selected.
 */
package app.checkout.payment

import android.view.View
import com.telvavik.deliveryguru.data.api.models.PaymentMethod
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.ui.widget.PaymentMethodButton

class PaymentMethodItemBinder(
    private val activity: PaymentMethodActivity,
    private val paymentMethod: PaymentMethod,
    private val button: PaymentMethodButton,
    private val view: View?
) {
    /**
     * Sets a payment method button's selected state.
     * @param selected whether the payment method is selected.
     */
    fun updateSelected(selected: Boolean) {
        // A method type missing from the region's map counts as not needing email.
        val emailRequired =
            activity.region.emailRequiredForPaymentMethods[paymentMethod.type] ?: false
        button.isButtonSelected = selected
        val hasEmail = activity.hasEmail
        button.isEmailTextVisible = selected && hasEmail && emailRequired
        // A null view is skipped, and GONE also frees its layout space.
        view?.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
