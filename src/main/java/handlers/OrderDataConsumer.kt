/*
 * Every attached view must be an OrderActivity, since each one is cast before showOrder; with no
 * view attached, only the callback is removed.
 */
package handlers

import com.telvavik.deliveryguru.ui.order.OrderActivity
import order.OrderDetailsPresenter
import order.OrderRegionProfile

/**
 * Takes the loaded order of [orderId] with its region, profile and order count: the load is done,
 * so its retry action goes, and each attached order screen shows the order.
 */
class OrderDataConsumer(
    val showLoading: Boolean,
    val presenter: OrderDetailsPresenter,
    val orderId: Long,
) : (OrderRegionProfile) -> Unit {
    override fun invoke(data: OrderRegionProfile) {
        // This runs first, so the retry action is gone before any screen shows the order.
        presenter.removeCallback(0)
        for (view in presenter.attachedViews) {
            (view as OrderActivity).showOrder(data)
        }
    }
}
