/*
 * Moshi model of a promo action; id and percent have no defaults, so Moshi's Kotlin adapter fails
 * if either key is missing.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class PromoAction(
        @Json(name = "id")
        val id: Long,

        @Json(name = "name")
        val name: String?,

        @Json(name = "discount")
        val discount: String?,

        @Json(name = "percent")
        val percent: Int
)
