package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

/**
 * Feedback body: the chosen reason, the reply address, the text, the device's system info and the
 * attached images as base64 JPEG/PNG data.
 */
data class FeedbackRequest(
    @Json(name = "reason_code")
    val reasonCode: String?,
    @Json(name = "email")
    val email: String,
    @Json(name = "message")
    val message: String,
    @Json(name = "system_info")
    val systemInfo: SystemInfoJson,
    @Json(name = "images")
    val images: List<String>
)
