/*
 * Handles clicks on one selectable payment option. Each click toggles the activity's selection
 * between this index and 0, then saves the selection.
 */
package app.checkout.payment

import android.view.View
import android.widget.TextView
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity

class PaymentSelectionClickListener(
    private val activity: PaymentMethodActivity,
    private val view: TextView,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Toggles the selection: a selected view resets it to 0
        activity.selectChangeFor(if (!view.isSelected) this.index else 0)
        // Saves with true whichever branch was taken.
        activity.saveSelectedPaymentMethod(true)
    }
}
