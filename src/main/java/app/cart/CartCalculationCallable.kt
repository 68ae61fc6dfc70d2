/*
 * Computes a cart on the calling thread. It runs the owner's calculator with the params, turns the
 * resulting gifts into cart rows, and wraps the owner's items, the result and the gifts in a Cart.
 */
package app.cart

import app.data.local.CartItem as CartRecord
import java.util.concurrent.Callable

/**
 * Calculates the cart of [owner] with [params]; mode 0 is the only mode.
 */
class CartCalculationCallable(private val owner: CartManager, private val mode: Int, private val params: CartCalculatorParams) : Callable<Cart> {

    override fun call(): Cart {
        val calculatorResult = owner.calculate(params)

        // Gifts whose menu item is missing are skipped; each gift keeps its own price instead of
        // the menu price.
        val gifts = calculatorResult.gifts.mapNotNull { gift ->
            owner.menuRepository.store.findItem(gift.id)?.let { menuItem ->
                CartItem(CartRecord(itemId = gift.id, count = gift.count), menuItem, itemPrice = gift.price)
            }
        }

        // Gifts are passed separately from owner.items.
        return Cart(owner.items, calculatorResult, gifts)
    }
}
