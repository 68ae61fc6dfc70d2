/*
 * Follows the email dialog's save state; the type of each result decides what the dialog does.
 */
package app.callbacks

import app.checkout.payment.EmailDialogFragment
import com.telvavik.deliveryguru.utils.EmptyResult
import com.telvavik.deliveryguru.utils.ErrorResult
import com.telvavik.deliveryguru.utils.ValueResult
import kotlin.jvm.internal.Lambda

/**
 * Kind 5 follows the email dialog's save state: the button is off while saving, a saved email
 * closes the dialog, and a failure gives the button back so the email can be sent again.
 */
class StateCallback(
    private val kind: Int,
    private val fragment: EmailDialogFragment
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // kind is never read; the result's type alone chooses the branch. Any other value,
        // including null, changes nothing, and a null binding skips the button change.
        when (p1) {
            is EmptyResult -> fragment.binding?.confirmButton?.isEnabled = false
            // The dismiss listener reads the same ValueResult, so the chosen payment method stays.
            is ValueResult -> fragment.dismiss()
            is ErrorResult -> fragment.updateSubmitState()
        }
    }
}
