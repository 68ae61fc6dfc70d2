/*
 * Request body carrying a client id; clientId has no default, so it is required.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class TelegramAuthTokenRequest(
        @Json(name = "client_id") val clientId: String
)
