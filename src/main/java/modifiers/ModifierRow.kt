/*
 * Holds one row's view, type, modifier and group id, together with the serving count that the
 * click listeners change.
 */
package modifiers

import android.view.View
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Modifier
import com.telvavik.deliveryguru.ui.widget.CartButton

/**
 * One modifier row of the edit screen: type 1 is a checkable row, type 2 a counter row with a cart
 * button. count is the number of servings of the modifier chosen on the row.
 */
class ModifierRow(
    val view: View,
    val type: Int,
    val modifier: Modifier,
    val groupId: Long
) {
    /**
     * Starts at 0, meaning unselected. ModifierClickListener only ever sets 0 or 1, and
     * ModifierCountListener keeps the count between 0 and the modifier's maxCount.
     */
    var count: Int = 0

    // Only counter rows hold a cart button, so it is looked up on first use
    val cartButton: CartButton by lazy { view.findViewById<CartButton>(R.id.cartButton)!! }
}
