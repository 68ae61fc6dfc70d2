/*
 * Handles a load result for one of two presenters. Mode 0 is for MenuPresenter and receives a
 * Menu; mode 1 is for OrderDetailPresenter and receives an OrderUpdate. The secondary constructors
 * fix the mode from the presenter type. Each path removes callback 0 from its presenter and then
 * passes the result to the presenter's view.
 */
package app.ui.callbacks

import com.telvavik.deliveryguru.entity.Menu
import orderdetail.OrderDetailPresenter
import orderdetail.OrderDetailView
import orderdetail.OrderUpdate
import app.ui.base.BasePresenter

class OrderUpdateHandler private constructor(
    private val mode: Int,
    private val owner: BasePresenter<*>,
    private val filterOnly: Boolean,
    private val orderId: Long,
) : (Any?) -> Unit {

    constructor(owner: MenuPresenter, filterOnly: Boolean, orderId: Long) : this(0, owner, filterOnly, orderId)

    constructor(filterOnly: Boolean, owner: OrderDetailPresenter, orderId: Long) : this(1, owner, filterOnly, orderId)

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // In mode 0 the argument must be a Menu, or the cast throws ClassCastException.
                val menu = p1 as Menu
                val presenter = owner as MenuPresenter
                presenter.removeCallback(0)
                val orderMenuHolders = com.bumptech.glide.d_2.G(menu)
                // Only the entry with the requested id is shown when filtering
                val relevantOrders = if (filterOnly) {
                    // If no entry matches orderId, the view gets an empty list, not the whole
                    // menu.
                    val match = orderMenuHolders.firstOrNull { it.menuItem.id == orderId }
                    if (match != null) listOf(match) else emptyList()
                } else {
                    orderMenuHolders
                }
                (presenter.view as MenuView).onMenuLoaded(orderId, relevantOrders)
            }
            else -> {
                // In mode 1 the argument must be an OrderUpdate.
                val update = p1 as OrderUpdate
                val order = update.order
                val detail = owner as OrderDetailPresenter
                // A cancelled order is hidden from the active orders
                if (order.isCancelled && filterOnly) {
                    val orderRepository = detail.orderRepository
                    val response = orderRepository.hideOrderFromActive(orderId)
                    val subscribeOn = response.subscribeOn(detail.appSchedulers.ioScheduler())
                    // The hide request runs on the IO scheduler and ignores both its result and
                    // its errors. The view is updated without waiting for it.
                    val disposable = subscribeOn.subscribe({ }, { })
                    detail.disposables.add(disposable)
                }
                // The callback is removed whether or not a hide request was started.
                detail.removeCallback(0)
                (detail.view as OrderDetailView).showOrder(order, update.details, update.extras, update.code)
            }
        }
    }
}
