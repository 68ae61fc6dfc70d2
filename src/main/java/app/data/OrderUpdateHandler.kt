/*
 * Handles the result of updating one order. On success, kind 0 swaps the stored entry for the
 * returned order; on failure, any other kind asks the API to remove the order.
 */
package app.data

import com.telvavik.deliveryguru.data.api.models.OrderResponse
import app.checkout3.AppResponseMapper as ResponseMapper

class OrderUpdateHandler(
    val store: OrderStore,
    val orderId: Long,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val response = value as OrderResponse
                // Deletion goes by the constructor's orderId, while lookup goes by the response's
                // id, so the two are assumed to match.
                store.removeOrder(orderId)
                val order = response.order
                val cache = store.ordersCache
                cache.setData(cache.dataSync + order)
                return store.findOrder(response.order.id)
            }
            else -> {
                value as Throwable
                // The original error is discarded, and the result is the removal request mapped
                // with variant 14.
                val request = rx.RxSingles.asSingle(store.api.removeOrderRequest(orderId))
                return request.map(ResponseMapper(14, false))
            }
        }
    }
}
