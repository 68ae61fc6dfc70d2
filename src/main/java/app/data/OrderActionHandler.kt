/*
 * Steps of the order flow, chosen by kind. Kinds 0 and 4 write API responses into the store's
 * cache, 1 signals a change and polls active orders, and 2, 3 and the default read the cache back
 * as a mapped Single. Kind 3 is the error path that falls back to cached orders.
 */
package app.data

import app.network.ApiError
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.OrderResponse
import com.telvavik.deliveryguru.data.api.models.OrdersResponse
import com.telvavik.deliveryguru.utils.EmptyInstance
import mappers.ErrorFallback
import app.checkout3.AppResponseMapper as ResponseMapper

class OrderActionHandler(
    val store: OrderStore,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // The order is appended without removing any entry that already has the same id, and
            // findOrder returns the first match, so an older copy with that id wins.
            0 -> {
                val response = value as OrderResponse
                val order = response.order
                val cache = store.ordersCache
                cache.setData(cache.dataSync + order)
                return store.findOrder(response.order.id)
            }
            1 -> {
                val order = value as Order
                // Subscribers to ordersChanged are told first, and then the active-order poll
                // starts.
                store.ordersChanged.onNext(EmptyInstance.INSTANCE)
                store.activeOrdersRepository.pollActiveOrders()
                return Unit
            }
            2 -> {
                value as EmptyInstance
                // The cached data is passed through mapper variant 10 and then variant 15.
                val data = store.ordersCache.data
                val mapped = data.map(ResponseMapper(10, false))
                return mapped.map(ResponseMapper(15, false))
            }
            3 -> {
                val error = value as Throwable
                // With cached orders available, an API error is logged and the cache is served instead.
                if (error is ApiError && store.ordersCache.dataSync.isNotEmpty()) {
                    app.logging.LogUtils.logError(error)
                    val data = store.ordersCache.data
                    val mapped = data.map(ResponseMapper(10, false))
                    val fallback = ErrorFallback(2, error)
                    return mapped.map(DelegatingCallback(fallback, 5))
                }
                // Errors other than ApiError, and any error when the cache is empty, are passed on
                // unchanged as a failed Single.
                return io.reactivex.rxjava3.core.Single.error<Any>(error)
            }
            4 -> {
                val response = value as OrdersResponse
                // The response list replaces the whole cache rather than being merged into it.
                store.ordersCache.setData(response.orders)
                return EmptyInstance.INSTANCE
            }
            else -> {
                value as EmptyInstance
                // This is the same read as kind 2 but stops after mapper variant 10.
                val data = store.ordersCache.data
                return data.map(ResponseMapper(10, false))
            }
        }
    }
}
