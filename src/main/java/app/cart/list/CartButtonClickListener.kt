/*
 * Maps the three clicks of a row's cart button onto the cart manager. Each click adds or takes off
 * one serving of this row.
 */
package app.cart.list

import app.cart.CartItem as CartEntry
import app.cart.CartManager
import widgets.ClickListener

/**
 * The cart button of a cart row: the start button takes one serving off, the end button (and the
 * main click of a row taken down to zero) adds one. Taking off the last available serving closes
 * the cart.
 */
class CartButtonClickListener(
    private val cartItem: CartEntry,
    private val cartManager: CartManager,
    private val holder: CartItemViewHolder,
    private val kind: Int
) : ClickListener {

    override fun onMainClick() {
        cartManager.increase(cartItem)
    }

    override fun onStartClick() {
        cartManager.decrease(cartItem)
        // The holder is asked to check the cart right after the count drops in memory, before the
        // queued write and recalculation have run.
        holder.onEmptyCart(cartManager, false)
    }

    override fun onEndClick() {
        cartManager.increase(cartItem)
    }
}
