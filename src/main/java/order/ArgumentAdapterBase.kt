/*
 * Adds a list of menu items to the cart of the attached order screen and then opens the cart
 * screen. It receives the items as an RxJava Consumer, and only kind 0 acts; any other kind throws
 * IllegalArgumentException.
 */
package order

import android.content.Intent
import app.data.local.MenuItem2
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.order.OrderActivity
import io.reactivex.rxjava3.functions.Consumer

class ArgumentAdapterBase(private val presenter: OrderDetailsPresenter, private val kind: Int) : Consumer<List<MenuItem2>> {

    override fun accept(items: List<MenuItem2>) {
        when (kind) {
            0 -> {
                // The results arrive while the order screen is attached, since the subscription
                // ends with the view.
                val activity = presenter.attachedViews.firstOrNull() as? OrderActivity ?: return
                // Items are added one by one in list order; an empty list adds nothing but still
                // opens the cart.
                for (item in items) {
                    activity.cartManager.add(item)
                }
                activity.startActivity(Intent(activity, CartActivity::class.java))
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
