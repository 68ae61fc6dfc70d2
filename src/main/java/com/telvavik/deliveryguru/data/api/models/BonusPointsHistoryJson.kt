/*
 * One bonus points history entry with its revision amount, message, id and integer creation time.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class BonusPointsHistoryJson(
    @Json(name = "revision") val revision: Float = 0f,
    @Json(name = "message") val message: String? = null,
    @Json(name = "id") val id: Long = 0,
    @Json(name = "created_at") val createdAt: Int = 0
)
