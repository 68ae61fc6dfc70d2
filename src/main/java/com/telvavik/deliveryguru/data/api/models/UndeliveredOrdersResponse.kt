/*
 * Moshi model listing undelivered orders by id; an absent list decodes as empty.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class UndeliveredOrdersResponse(
        @Json(name = "orders") val orders: List<UndeliveredOrder> = emptyList()
) {
    class UndeliveredOrder(
            @Json(name = "id") val id: Int = 0
    )
}
