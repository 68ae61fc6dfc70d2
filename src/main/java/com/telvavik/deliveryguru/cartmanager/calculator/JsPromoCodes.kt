/*
 * Promo codes paired with a currentTime value; only promocodes is required, and currentTime
 * defaults to 0L.
 */
package com.telvavik.deliveryguru.cartmanager.calculator

import com.squareup.moshi.Json
import com.telvavik.deliveryguru.data.api.models.PromoCode

data class JsPromoCodes(
    @Json(name = "currentTime")
    val currentTime: Long = 0L,
    @Json(name = "promocodes")
    val promocodes: List<PromoCode>
)
