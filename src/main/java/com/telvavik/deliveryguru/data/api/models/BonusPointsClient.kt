/*
 * Holds a bonus points total read from the "points" key, zero by default.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class BonusPointsClient(
    @Json(name = "points") val points: Float = 0f
)
