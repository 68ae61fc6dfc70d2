/*
 * Runs one of two price animations on a CartView as an Action: kind 0 reveals the old price, and
 * every other kind hides the price and refreshes its text.
 */
package cart

import android.view.View
import android.view.animation.Animation

import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.cartview.CartView

import callback.Action

class CartViewAction(
    private val view: CartView,
    private val kind: Int
) : Action {

    /**
     * Each call loads new Animation objects from resources rather than reusing earlier ones.
     */
    override fun perform() {
        val cartView = view
        when (kind) {
            // Shows the old price and animates it in together with the container
            0 -> {
                val oldPriceView: View = cartView.oldPriceView
                oldPriceView.visibility = View.VISIBLE
                oldPriceView.startAnimation(cartView.loadAnimation(R.anim.slide_from_bottom_short))
                val animation: Animation = cartView.loadAnimation(R.anim.expand_subtle)
                cartView.container.startAnimation(animation)
                return
            }
            // Hides the price and animates the cart icon back in
            else -> {
                // GONE also frees the price's layout space, unlike INVISIBLE.
                cartView.priceView.visibility = View.GONE
                val animation: Animation = cartView.loadAnimation(R.anim.slide_from_bottom_short)
                cartView.cartIcon.startAnimation(animation)
                // Called after the icon animation has started, with false as its only argument.
                cartView.updatePriceText(false)
                return
            }
        }
    }
}
