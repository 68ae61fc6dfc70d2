/*
 * Ignores the incoming value and, only when owner.attached2 is true, hands the owner's cart
 * manager result to the owner's view state.
 */
package handlers

import cart.CartPresenter

/**
 * Cart state callback of [owner]; kind 3 hands each new cart's calculation (the cart manager's
 * latest) to the view, but only while the owner's screen is resumed.
 */
class StateHandler(private val kind: Int, private val owner: CartPresenter) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        if (owner.attached2) {
            owner.viewState.attach(owner.cartManager.getResult())
        }
        // Unit is returned in both cases, so the caller can't tell whether the view got a result.
        return Unit
    }
}
