/*
 * Turns results from the orders presenter's Rx pipelines into calls on its view. kind picks one of
 * four reactions: the presenter uses kind 0 for its ordersChanged stream and kinds 2 and 3 for the
 * success and failure of loadOrders. Each branch casts presenter.owner when it runs, so it acts on
 * whichever view is attached at that moment.
 */
package app.orders

import orders.OrdersView as OrdersScreen
import app.network.OrdersResult
import app.logging.LogUtils
import com.telvavik.deliveryguru.data.api.models.Order

class OrdersCallback(val presenter: OrdersPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<Order>
                (presenter.owner as OrdersScreen).showOrders(OrdersResult(list, null))
            }
            1 -> {
                // The error is logged, and the progress indicator is hidden before the error is
                // shown.
                val throwable = p1 as Throwable
                LogUtils.error(throwable)
                (presenter.owner as OrdersScreen).hideProgress()
                (presenter.owner as OrdersScreen).showError(throwable)
            }
            2 -> {
                val response = p1 as OrdersResult
                // Callback 0 is removed before the orders are shown, so a successful load clears
                // it exactly as a failed one does in the branch below.
                presenter.removeCallback(0)
                (presenter.owner as OrdersScreen).showOrders(response)
            }
            else -> {
                val e = p1 as Throwable
                LogUtils.error(e)
                (presenter.owner as OrdersScreen).showError(e)
                presenter.removeCallback(0)
            }
        }
    }
}
