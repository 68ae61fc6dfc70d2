/*
 * Holds bonus point amounts read from JSON as BigDecimal and converts them into the BonusPoints
 * model.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

class ExternalBonusPoints(
    @param:Json(name = "pointsTotal") val pointsTotal: BigDecimal,
    @param:Json(name = "pointsUsed") val pointsUsed: BigDecimal,
    @param:Json(name = "pointsExpected") val pointsExpected: BigDecimal,
) {

    /**
     * Only the used and expected amounts are passed, in that order, so pointsTotal does not carry
     * over.
     */
    fun bonusPoints(): BonusPoints {
        return BonusPoints(pointsUsed, pointsExpected)
    }
}
