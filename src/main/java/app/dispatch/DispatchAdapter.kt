/*
 * Any kind other than 2 does nothing; with kind 2, target must be a CartItemAdapter or invoking
 * throws ClassCastException.
 */
package app.dispatch

import app.cart.list.CartItemAdapter

/**
 * No-argument callback; [kind] selects what it does to [target]. Kind 2: a cart row was removed,
 * so the cart list adapter redraws its rows.
 */
class DispatchAdapter(val kind: Int, val target: Any) : () -> Unit {

    override fun invoke() {
        when (kind) {
            2 -> (target as CartItemAdapter).notifyDataSetChanged()
        }
    }
}
