/*
 * Each instance runs one address picker presenter call when a dialog button is pressed.
 */
package lambdas

import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity

/**
 * Dialog button actions of the address picker; kind selects the body. Kind 22 is the retry of a
 * failed load (owner is the error, argument the screen), kind 23 confirms the change to the region
 * given as argument.
 */
class ActionLambda(
    val owner: Any?,
    val kind: Int,
    val argument: Any?,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // Kind 22 reads the screen from argument, while every other kind reads it from owner
            // and takes the region branch.
            22 -> (argument as AddressPickerActivity).presenter.retry()
            else -> (owner as AddressPickerActivity).presenter.onRegionSelected(argument as Region)
        }
    }
}
