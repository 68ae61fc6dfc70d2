/*
 * Loads a created order together with the regions and hands both to the view once both have
 * arrived. createOrder registers a DeferredCall so the same load can be retried, reads the order
 * from the stored orders with a fallback through OrderUpdateHandler, zips it with the regions and
 * sends the result or error to OrderResultHandler variant 0 or 1.
 */
package app.checkout

import app.ui.base.BasePresenter
import app.data.OrderStore
import app.data.OrderUpdateHandler
import app.data.RegionRepository
import app.dispatch.LambdaAdapter as ConsumerAdapter
import app.menu2.QueryCallable
import app.registrar.ComponentHandler
import app.tags.FunctionAdapter
import presentation.CheckoutView as OrderCreatedView
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

class OrderCreationPresenter(
    val appSchedulers: AppSchedulers,
    val orderRepository: OrderStore,
    val regionRepository: RegionRepository,
) : BasePresenter<OrderCreatedView>() {
    /**
     * Set at the start of every createOrder call, before the load has succeeded or failed.
     */
    var createdOrderId = 0L

    fun createOrder(orderId: Long) {
        createdOrderId = orderId
        // A retry through this callback calls createOrder again with the same id.
        val onRetryCallback = DeferredCall(target = this, id = orderId, actionType = 0)
        
        addCallback(onRetryCallback)
        
        val getRegions = regionRepository.observeRegions()
        val getOrder = QueryCallable(orderRepository, orderId, 2)
        // A null from the query throws NullPointerException inside fromCallable, which becomes an
        // error and is routed to the fallback below.
        val queryOrder = Single.fromCallable { getOrder.call()!! }
        val getOrderChanges = OrderUpdateHandler(orderRepository, orderId, 1)
        val remapResult = FunctionAdapter(getOrderChanges, 29)
        // The order is read from the stored orders, where the checkout put it when it was
        // created; one not stored there is taken from the server's answer to hiding it from the
        // active orders.
        val updatedOrder = queryOrder.onErrorResumeNext { remapResult.apply(it) as Single<Any> }
        val getZipper = ComponentHandler(9)
        // Both sources must succeed before the zipper runs; an error from either goes to the error
        // handler, and OrderResultHandler expects the zipped value as a Pair of region and order.
        val zippedResults = Single.zip(getRegions, updatedOrder, getZipper)
        val subscribeForOrderCreation = zippedResults.subscribeOn(appSchedulers.io())
        val observeOrderResult = AndroidSchedulers.mainThread()
        val onOrderCreated = subscribeForOrderCreation.observeOn(observeOrderResult)
        val handleOrder = OrderResultHandler(
            presenter = this, actionType = 0
        )
        val checkCreatedOrder = ConsumerAdapter(handleOrder, 12)
        val onErrorHandler = OrderResultHandler(
            presenter = this, actionType = 1
        )
        val checkOrderCreationErrors = ConsumerAdapter(onErrorHandler, 13)
        val orderCreated =
            onOrderCreated.subscribe(checkCreatedOrder, checkOrderCreationErrors)
        
        disposables.add(orderCreated)
    }
}
