/*
 * invoke repeats the load with the showLoading and orderId it was built with, and returns Unit.
 */
package handlers

import order.OrderDetailsPresenter

/**
 * The action the order details presenter keeps to repeat its load of the order [orderId].
 */
class PresenterCallback(
    val presenter: OrderDetailsPresenter,
    val orderId: Long,
    val showLoading: Boolean,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        presenter.loadOrderDetails(showLoading, orderId)
        return Unit
    }
}
