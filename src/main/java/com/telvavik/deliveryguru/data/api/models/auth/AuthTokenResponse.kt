/*
 * Holds the auth_token string from a reply; an empty string by default.
 */
package com.telvavik.deliveryguru.data.api.models.auth

import com.squareup.moshi.Json

class AuthTokenResponse(
        @Json(name = "auth_token") val authToken: String = ""
)
