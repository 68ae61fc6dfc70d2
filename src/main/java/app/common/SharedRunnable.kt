/*
 * Runs one deferred step, chosen by kind, against the value and target fixed at construction; only
 * kind 28 does work, and other kinds return at once.
 */
package app.common

import app.menu2.MenuItemStore
import com.telvavik.deliveryguru.ui.checkout.CreateOrderError

/**
 * Kind 28 takes the prices of an order the server calculated: each dish of the stored menu that the
 * order lists gets the order's price; dishes the menu lacks are skipped.
 */
class SharedRunnable(
    private val value: Any?,
    private val kind: Int,
    private val target: Any
) : Runnable {

    override fun run() {
        when (kind) {
            28 -> {
                // Kind 28 needs a CreateOrderError.CalculatedOrder value and a MenuItemStore
                // target; other types throw ClassCastException.
                val calculatedOrder = value as CreateOrderError.CalculatedOrder
                val store = target as MenuItemStore
                for (cartItem in calculatedOrder.cartItems) {
                    val menuItem = store.menuItemDao.getItemById(cartItem.id) ?: continue
                    menuItem.price = cartItem.price
                    // The whole row as read goes back to insert with only its price changed, so a
                    // stored price of 250 and an order price of 230 pass a row priced 230.
                    store.menuItemDao.insert(menuItem)
                }
            }
        }
    }
}
