/*
 * Moshi model pairing an auth token with a Telegram URL; both default to empty strings.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class TelegramAuthStartResponse(
        @Json(name = "token") val token: String = "",
        @Json(name = "tg_url") val telegramUrl: String = ""
)
