/*
 * Callback that ignores the value it receives and rebinds the held view holder to its item with
 * the cart manager, returning Unit.
 */
package app.state

import app.cart.CartManager
import app.data.local.MenuItem2
import app.menu.MenuItemViewHolder

/**
 * Kind 3: a cart change redraws the search row of [item], animating its cart button.
 */
class CartStateCallback(
    private val holder: MenuItemViewHolder,
    private val item: MenuItem2,
    private val cartManager: CartManager,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(state: Any?): Any? {
        holder.bindState(cartManager, item, true)
        return Unit
    }
}
