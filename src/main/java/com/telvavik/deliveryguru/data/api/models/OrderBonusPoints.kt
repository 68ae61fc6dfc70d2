/*
 * Holds bonus points used and expected for an order, decoded by Moshi.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as o_2

class OrderBonusPoints(
    @param:o_2(name = "points_used")
    val pointsUsed: Float,

    @param:o_2(name = "points_expected")
    val pointsExpected: Float,
)
