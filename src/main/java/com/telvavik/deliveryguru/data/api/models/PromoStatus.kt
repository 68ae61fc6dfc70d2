/*
 * Promo code statuses, mapped from the JSON strings active and error.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

enum class PromoStatus {
    @Json(name = "active")
    ACTIVE,
    @Json(name = "error")
    ERROR
}
