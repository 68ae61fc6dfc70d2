/*
 * Payment result read by Moshi from snake_case JSON keys; every field has a default, with orderId
 * defaulting to 0.
 */
package com.telvavik.deliveryguru.data.api.models.payment

import com.squareup.moshi.Json

class GooglePaymentResponse(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "status")
    val status: String? = null,
    @Json(name = "order_id")
    val orderId: Int = 0,
    @Json(name = "updated_at")
    val updatedAt: Int? = null,
)
