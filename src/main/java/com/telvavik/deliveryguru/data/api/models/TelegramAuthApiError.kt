/*
 * Moshi model of a Telegram auth error body; message may be null.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class TelegramAuthApiError(
        @Json(name = "message") val message: String? = null
)
