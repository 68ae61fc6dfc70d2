package app.network

import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Restaurant

/**
 * The payload of an orders response: the orders it carries.
 */
@Suppress("UNCHECKED_CAST")
val OrdersResult.items: List<Order>
    get() = payload as List<Order>

/**
 * The payload of a restaurants response: the restaurants it carries.
 */
@Suppress("UNCHECKED_CAST")
val OrdersResult.data: List<Restaurant>
    get() = payload as List<Restaurant>
