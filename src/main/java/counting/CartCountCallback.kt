/*
 * Callback for a change in cart count. It rebinds the item's row through the holder with animation
 * on, does not read the count it receives, and always returns Unit.
 */
package counting

import app.cart.CartManager
import app.cart.menu.CartItemViewHolder
import app.data.local.MenuItem2

/**
 * Kind 1: a cart count change redraws the menu row of [item], animating its cart button.
 */
class CartCountCallback(
    private val holder: CartItemViewHolder,
    private val item: MenuItem2,
    private val cartManager: CartManager,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(count: Any?): Any? {
        holder.bindItem(cartManager, item, true)
        return Unit
    }
}
