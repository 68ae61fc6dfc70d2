/*
 * Run as a Callable, it asks the coordinator's cart manager to calculate with the default
 * calculator parameters and repacks the result into a PriceCalculation.
 */
package app.checkout

import app.interactor.CheckoutCoordinator
import cart.PriceCalculation
import java.util.concurrent.Callable

/**
 * Calculates the cart with the checkout's parameters and gives the price summary the checkout
 * shows; kind 0 is the only one.
 */
class CheckoutQuery(val kind: Int, val interactor: CheckoutCoordinator) : Callable<PriceCalculation> {
    override fun call(): PriceCalculation {
        // The calculation runs on whichever thread calls call(); its fields map one to one onto
        // the summary, for example totalPrice to total and pointsExpected to expectedBonus.
        val result = interactor.cartManager.calculate(interactor.defaultCalculatorParams())
        return PriceCalculation(
            price = result.itemsPrice,
            total = result.totalPrice,
            discount = result.discount,
            certificateAmount = result.certificateDiscount,
            deliveryPrice = result.deliveryPrice,
            discounts = result.discountsList,
            expectedBonus = result.pointsExpected,
        )
    }
}
