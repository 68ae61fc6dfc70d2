package app.database.shared

import app.cart.CartManager
import app.data.local.MenuItem2
import app.menu.MenuItemViewHolder
import widgets.ClickListener

/**
 * The cart button of a search row: minus takes one serving out of the cart, plus and the button
 * itself put one in. A dish with modifier groups is chosen on its own screen, as a tap on the row
 * opens it. Adding reports the search to the row's listener.
 */
class CartClickListener(
    val holder: MenuItemViewHolder,
    val item: MenuItem2,
    val enabled: Boolean,
    val cartManager: CartManager
) : ClickListener {

    override fun onMainClick() {
        onEndClick()
    }

    override fun onStartClick() {
        cartManager.remove(item)
    }

    override fun onEndClick() {
        if (item.hasModifierGroups()) {
            holder.itemView.performClick()
            return
        }
        cartManager.add(item)
        holder.listener.run()
    }
}
