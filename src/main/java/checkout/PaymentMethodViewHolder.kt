/*
 * Ties one payment method to its button and optional options view, and switches both together
 * through updateSelected.
 */
package checkout

import android.view.View
import androidx.core.view.isVisible
import com.telvavik.deliveryguru.data.api.models.PaymentMethod
import com.telvavik.deliveryguru.ui.widget.PaymentMethodButton

/**
 * One payment method row: its button and, for methods with options (change, saved cards, SBP
 * bindings), the section shown only while the method is selected.
 */
class PaymentMethodViewHolder(
    val owner: PaymentCallbacks,
    val paymentMethod: PaymentMethod,
    val button: PaymentMethodButton,
    val optionsView: View?
) {

    fun updateSelected(selected: Boolean) {
        button.setButtonSelected(selected)
        // Setting isVisible to false means GONE, so hidden options take no space; a null
        // optionsView leaves only the button to change.
        optionsView?.isVisible = selected
    }
}
