/*
 * Moshi model of promo code settings: disabled by default, and a missing max_count leaves
 * maxPromoCodes at Int.MAX_VALUE.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class PromoCodesSettings(
        @Json(name = "enabled")
    val enabled: Boolean = false,

        @Json(name = "max_count")
    val maxPromoCodes: Int = Int.MAX_VALUE
)
