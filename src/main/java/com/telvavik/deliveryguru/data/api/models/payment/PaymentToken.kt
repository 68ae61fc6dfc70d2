/*
 * Wraps a single optional payment token under the JSON key payment_token.
 */
package com.telvavik.deliveryguru.data.api.models.payment

import com.squareup.moshi.Json

class PaymentToken(
    @Json(name = "payment_token") val paymentToken: String? = null,
)
