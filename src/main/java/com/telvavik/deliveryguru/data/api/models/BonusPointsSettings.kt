/*
 * Bonus point settings: the maximum percentage of an order, default 100, and an enabled flag,
 * default false.
 */
package com.telvavik.deliveryguru.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class BonusPointsSettings(
    @Json(name = "max_percentage_of_order") val maxPercentageOfOrder: Int = 100,
    @Json(name = "enabled") val enabled: Boolean = false
)
