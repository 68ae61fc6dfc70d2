/*
 * Holds one discount under Moshi JSON names: fixed amount, percent and gifts.
 */
package com.telvavik.deliveryguru.cartmanager

import com.squareup.moshi.Json
import com.telvavik.deliveryguru.data.api.models.Gift
import java.math.BigDecimal

/**
 * All properties have defaults, so no argument is required.
 */
data class Discount(
    @Json(name = "id") val id: Long = 0L,
    @Json(name = "name") val name: String = "",
    @Json(name = "discount") val discount: BigDecimal = BigDecimal.ZERO,
    @Json(name = "percent") val percent: Int = 0,
    @Json(name = "gifts") val gifts: List<Gift> = emptyList(),
)
