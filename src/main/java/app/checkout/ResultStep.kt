/*
 * Runs after a promo-code check and picks one of two follow-ups on the checkout presenter; the
 * check's result itself is ignored.
 */
package app.checkout

import com.telvavik.deliveryguru.utils.AppPreferences

/**
 * Takes a checked promo code: when points cannot be combined with it they are turned off, and the
 * checkout and the cart are loaded again with the code applied; kind 0 is the only one.
 */
class ResultStep(val presenter: CheckoutPresenter, val usingPromotion: Boolean, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // Both conditions must hold for points to be turned off; on that path only
        // setUsingPoints(false) runs, and the checkout and cart are not reloaded here.
        if (usingPromotion && !AppPreferences.regionSettings.privilegeSettings.concurrentUseEnabled) {
            presenter.setUsingPoints(false)
        } else {
            presenter.refreshCheckout()
            presenter.loadCartItems()
        }
    }
}
