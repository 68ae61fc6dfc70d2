/*
 * Server time in whole seconds from the time key; zero by default.
 */
package com.telvavik.deliveryguru.data.api.models.auth

import com.squareup.moshi.Json

class ServerTimeResponse(
        @Json(name = "time") val timeSeconds: Int = 0
)
