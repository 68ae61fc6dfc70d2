/*
 * Holds used and expected bonus point amounts as exact BigDecimal values, each zero by default.
 */
package com.telvavik.deliveryguru.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.math.BigDecimal

@Keep
data class BonusPoints(
    @Json(name = "points_used") val pointsUsed: BigDecimal = BigDecimal.ZERO,
    @Json(name = "points_expected") val pointsExpected: BigDecimal = BigDecimal.ZERO,
)
