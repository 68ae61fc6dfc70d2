/*
 * Opens the cart-item detail screen for the tapped row, passing the row's stored id, after
 * reporting the opening with the cart as its source.
 */
package app.cart.list

import android.content.Intent
import android.view.View
import app.cart.CartItem as CartEntry
import com.telvavik.deliveryguru.ui.dish.CartItemDetailActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents as Analytics
import com.telvavik.deliveryguru.utils.ScreenName as Origin

/**
 * Built copy of kind 0 of the R8-merged [ClickHandler]: a tap on a cart row opens the dish screen
 * for that cart entry. Gift rows and entries already taken down to zero open nothing.
 */
class ItemClickListener(
    private val item: CartListItem,
    private val holder: CartItemViewHolder,
    private val cartItem: CartEntry,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A locked list item ignores the tap before the row is read.
        if (item.locked) return
        val record = cartItem.cartRecord
        // A row at zero does nothing, for example one just taken down with the minus button.
        if (record.count > 0) {
            Analytics.reportDishDetailsOpened(Origin.CART, cartItem.menuItem)
            val context = holder.listener.activity
            context.startActivity(Intent(context, CartItemDetailActivity::class.java).putExtra("PARAM_CART_ITEM_ID", record.id))
        }
    }
}
