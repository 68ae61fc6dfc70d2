/*
 * Moshi model for a response that holds a list of orders; the list is empty when the key is
 * absent.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class OrdersResponse(
        @Json(name = "orders") val orders: List<Order> = emptyList()
)
