/*
 * Opens checkout on the held CartActivity when invoked.
 */
package app.cart.list

import com.telvavik.deliveryguru.ui.cart.CartActivity

class CartActivityInvoker(private val activity: CartActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.openCheckout()
    }
}
