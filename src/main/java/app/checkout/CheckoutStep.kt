/*
 * Routes a load's value by kind: a result goes to the matching view method, and any failure is
 * cast to Throwable and passed on.
 */
package app.checkout

import app.cart.Cart
import cart.PriceCalculation
import com.telvavik.deliveryguru.data.api.models.Region

/**
 * The results of the checkout presenter's loads by kind: 3 the calculated cart, 9 the current
 * region, 13 the refreshed price summary; 0 (promo code), 4 (cart), 10 (regions) and 14 (refresh)
 * are their failures, passed to the view.
 */
class CheckoutStep(val presenter: CheckoutPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            3 -> {
                presenter.removeCallback(1)
                presenter.owner.updateCartItems(value as Cart)
            }
            9 -> {
                val region = value as Region
                // The region is stored on the presenter before the view hears of it, so anything
                // the view triggers already sees the new region.
                presenter.selectedRegion = region
                presenter.owner.onRegionLoaded(region)
            }
            13 -> presenter.owner.updateTotals(value as PriceCalculation)
            // Only kind 0 goes to handleError; 4, 10, 14 and any other unlisted kind reach
            // onError.
            0 -> presenter.owner.handleError(value as Throwable)
            else -> presenter.owner.onError(value as Throwable)
        }
    }
}
