/*
 * Wraps the list of active orders found under the "orders" key.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class ActiveOrdersResponse(
    @Json(name = "orders") val orders: List<ActiveOrder> = emptyList()
)
