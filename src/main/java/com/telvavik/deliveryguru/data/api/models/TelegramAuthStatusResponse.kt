/*
 * Moshi model of a Telegram auth status check; the JSON key status maps to isAuthorized, which is
 * false when absent, and response reuses PhoneConfirmResponse.
 */
package com.telvavik.deliveryguru.data.api.models

import com.telvavik.deliveryguru.data.api.models.auth.PhoneConfirmResponse
import com.squareup.moshi.Json

class TelegramAuthStatusResponse(
        @Json(name = "status") val isAuthorized: Boolean = false,
        @Json(name = "user_name") val userName: String = "",
        @Json(name = "response") val authResponse: PhoneConfirmResponse = PhoneConfirmResponse()
)
