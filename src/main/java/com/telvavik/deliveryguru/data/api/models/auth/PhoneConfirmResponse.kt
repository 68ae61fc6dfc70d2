/*
 * Result of confirming a phone: a refresh token, an auth token and the AUID value, each an empty
 * string by default.
 */
package com.telvavik.deliveryguru.data.api.models.auth

import com.squareup.moshi.Json

class PhoneConfirmResponse(
        @Json(name = "refresh_token") val refreshToken: String = "",
        @Json(name = "auth_token") val authToken: String = "",
        @Json(name = "AUID") val auid: String = ""
)
