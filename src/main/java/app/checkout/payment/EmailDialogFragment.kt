/*
 * Shows a dialog that asks for an email and enables its confirm button only while the trimmed
 * input matches an email pattern. setupViews re-runs updateSubmitState on every text change and
 * once up front, so the button starts in the right state. It also observes the view model's
 * emailState and installs EmailDialogDismissListener on the dialog. Both methods dereference
 * binding with !!, so they must run only while the binding exists.
 */
package app.checkout.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.callbacks.StateCallback
import app.holder.ErrorsController as CheckoutErrorDialog
import app.common.ViewClickListener
import app.databinding.DialogEmailBinding
import app.navigation.NavigationController
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.EmailDialogViewModel
import java.util.regex.Pattern

class EmailDialogFragment : BaseBindingDialog<DialogEmailBinding>() {

    lateinit var paymentClient: NavigationController
    lateinit var viewModelFactory: CheckoutErrorDialog
    val viewModelDelegate: Lazy<EmailDialogViewModel> = viewModels<EmailDialogViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        DialogEmailBinding.bind(inflater.inflate(2131492967, container, false))

    fun updateSubmitState() {
        val bndng = binding!!
        val emailText = bndng.emailView.text.toString()
        val email = emailText.trim()
        val pattern = Pattern.compile("^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Z0-9a-z]{1,50}$")
        val matcher = pattern.matcher(email)
        bndng.confirmButton.isEnabled = matcher.matches()
    }

    override fun setupViews(view: View) {
        binding!!.emailView.addTextChangedListener { updateSubmitState() }
        updateSubmitState()
        binding!!.confirmButton.setOnClickListener(ViewClickListener(2, this))
        viewModelDelegate.value.emailState.observe(this,
            FunctionObserver(StateCallback(5, this), 0))
        dialog?.setOnDismissListener(EmailDialogDismissListener(this))
    }
}
