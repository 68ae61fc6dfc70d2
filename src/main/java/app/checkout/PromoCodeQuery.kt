/*
 * Asks the promo-code repository whether one fixed code applies to a cart's total, as an Rx step
 * that turns each cart into the server's answer.
 */
package app.checkout

import app.cart.Cart
import app.interactor.CheckoutCoordinator
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Checks the promo code against the calculated cart's total with the server; kind 0 is the only
 * one.
 */
class PromoCodeQuery(val interactor: CheckoutCoordinator, val kind: Int, val code: String) : Function<Cart, Single<Any>> {
    /**
     * The total comes from the cart passed in, so each call checks the code against that cart's
     * calculated price.
     */
    override fun apply(cart: Cart): Single<Any> =
        interactor.promoCodesRepository.checkPromoCode(cart.calculatorResult.totalPrice, code)
}
