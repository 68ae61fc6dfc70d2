/*
 * Describes one selectable modifier with its price, optional thumbnail and count limits, mapped
 * from JSON by Moshi.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Being a data class, it compares by value; its count limits default to 0, unlike MenuItemJson.
 */
data class Modifier(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "name") val name: String? = null,
    @Json(name = "price") val price: BigDecimal = BigDecimal.ZERO,
    @Json(name = "image") val image: Image? = null,
    @Json(name = "master") val master: Boolean = false,
    @Json(name = "quantitative") val quantitative: Boolean = false,
    @Json(name = "min_count") val minCount: Int = 0,
    @Json(name = "max_count") val maxCount: Int = 0,
    @Json(name = "default") val isDefault: Boolean = false
) {
    class Image(
        @Json(name = "thumb_url") val thumbUrl: String? = null
    )
}
