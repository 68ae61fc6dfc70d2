package handlers

import app.cart.Cart
import cart.CartPresenter

/**
 * Cart state callback of [owner]; kind 3 hands each new cart's calculation to the view, but only
 * while the owner's screen is resumed.
 */
class StateHandler(private val kind: Int, private val owner: CartPresenter) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val cart = value as Cart
        if (owner.attached2) {
            owner.viewState.attach(cart.calculatorResult)
        }
        return Unit
    }
}
