/*
 * Ties a search row's cart button to the cart for the one menu item the listener was built with.
 * The main click reuses the plus path, so both act the same. The holder supplies the context for
 * the modifiers screen and the listener that runs after a direct add.
 */
package app.database.shared

import analytics.AddSource
import app.cart.CartManager
import app.data.local.MenuItem2
import app.intents.CheckoutHolderHelper
import app.menu.MenuItemViewHolder
import com.telvavik.deliveryguru.utils.ScreenName
import widgets.ClickListener

/**
 * The cart button of a search row: minus takes one serving out of the cart, plus and the button
 * itself put one in. A dish with modifier groups is put together on the modifiers screen, as a
 * recommendation when [enabled]. Adding reports the search to the row's listener.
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
        // Removal runs no row listener.
        cartManager.remove(item)
    }

    override fun onEndClick() {
        if (item.hasModifierGroups()) {
            val context = holder.itemView.context
            context.startActivity(
                CheckoutHolderHelper.editModifiersIntent(
                    context, item.id, null, ScreenName.SEARCH_RESULT,
                    if (enabled) AddSource.SEARCH_RECOMMENDATIONS else AddSource.GENERAL
                )
            )
            // Skips the direct add and the listener for dishes that go through the modifiers
            // screen.
            return
        }
        cartManager.add(item)
        holder.listener.run()
    }
}
