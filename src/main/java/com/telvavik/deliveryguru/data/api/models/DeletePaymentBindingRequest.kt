/*
 * Request body that carries a payment method and a binding id, serialized under snake_case JSON
 * keys.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

data class DeletePaymentBindingRequest(
    @Json(name = "payment_method")
    val paymentMethod: String,
    @Json(name = "id")
    val id: String,
)
