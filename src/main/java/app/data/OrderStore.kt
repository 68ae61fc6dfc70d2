/*
 * Holds the cached list of orders, keyed "orders", together with a subject that signals order
 * changes. The handlers read and replace this cache, and removeOrder and findOrder work on its
 * current synchronous snapshot.
 */
package app.data

import com.telvavik.deliveryguru.data.api.ApiService
import com.google.android.gms.internal.measurement.L1_2
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.utils.DataFileCache
import com.telvavik.deliveryguru.utils.EmptyInstance
import cache.EventBus

import com.squareup.moshi.Types as N_2
import io.reactivex.rxjava3.subjects.PublishSubject

class OrderStore(
    val api: ApiService,
    eventBus: EventBus,
    val dataStore: L1_2,
    val activeOrdersRepository: ActiveOrdersController
) {

    /**
     * The empty list is the default, and the Moshi parameterized type describes List<Order> for
     * the cache.
     */
    val ordersCache: DataFileCache<List<Order>> = eventBus.createCache<List<Order>>(
        emptyList(),
        "orders",
        N_2.newParameterizedType(List::class.java, Order::class.java)
    )

    /**
     * Only subscribers present at the moment of emission get a signal, because a PublishSubject
     * replays nothing.
     */
    val ordersChanged = PublishSubject.create<EmptyInstance>()

    fun removeOrder(orderId: Long) {
        // Every entry with the id is dropped; if none matches, the same contents are written back.
        ordersCache.setData(ordersCache.getDataSync().filterNot { it.id == orderId })
    }

    fun findOrder(orderId: Long): Order {
        // Returns the first match, or throws IllegalArgumentException when the id is absent.
        return ordersCache.getDataSync().find { it.id == orderId }
            ?: throw IllegalArgumentException("No order with id $orderId")
    }
}
