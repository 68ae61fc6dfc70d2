/*
 * Pairs a nullable payment type string with a nullable PaymentBindingJson card.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as o_2

data class OrderPaymentMethod(
    @o_2(name = "type") val type: String?,
    @o_2(name = "card") val card: PaymentBindingJson?,
)
