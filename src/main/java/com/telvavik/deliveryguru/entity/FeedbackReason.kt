package com.telvavik.deliveryguru.entity

import com.squareup.moshi.Json

/**
 * Feedback reason.
 *
 * @param code      code of the reason
 * @param title     string representation of the reason
 */
class FeedbackReason(
    @Json(name = "code") val code: String? = null,
    @Json(name = "title") val title: String? = null
)
