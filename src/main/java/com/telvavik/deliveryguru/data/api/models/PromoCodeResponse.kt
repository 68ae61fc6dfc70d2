/*
 * Wraps the promocode object; a missing key gives a PromoCode built from defaults.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class PromoCodeResponse(
        @Json(name = "promocode")
        val promoCode: PromoCode = PromoCode()
)
