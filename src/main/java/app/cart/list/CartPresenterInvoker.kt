/*
 * Asks the held CartActivity's presenter to refresh the cart when invoked.
 */
package app.cart.list

import com.telvavik.deliveryguru.ui.cart.CartActivity

class CartPresenterInvoker(private val activity: CartActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.presenter.refreshCart()
    }
}
