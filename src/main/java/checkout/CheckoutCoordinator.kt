/*
 * Changes the stored people count in steps of one and asks the presenter to refresh; the main
 * click does nothing.
 */
package checkout

import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import widgets.ClickListener

/**
 * Serves the checkout screen's helpers: it holds the screen, and as the listener of the
 * people-count button its start button takes one person off and its end button adds one, kept
 * within 1 to 99 as the screen enables the buttons. The count is stored with the order details and
 * the checkout is refreshed, which redraws it.
 */
class CheckoutCoordinator(val activity: CheckoutActivity) : ClickListener {

    override fun onMainClick() {}

    override fun onStartClick() {
        changePeopleCount(-1)
    }

    override fun onEndClick() {
        changePeopleCount(1)
    }

    private fun changePeopleCount(change: Int) {
        val orderDetails = AppPreferences.orderDetails
        // Clamped to 1..99, so 1 minus one stays 1 and 99 plus one stays 99.
        orderDetails.peopleCount = (orderDetails.peopleCount + change).coerceIn(1, 99)
        AppPreferences.setOrderDetails(orderDetails)
        // Runs after the save, so the refresh starts with the new count already stored.
        activity.presenter.refreshCheckout()
    }
}
