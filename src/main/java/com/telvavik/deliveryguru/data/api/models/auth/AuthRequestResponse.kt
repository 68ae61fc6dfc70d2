/*
 * Reply holding a retry count and an id; both default to zero or empty.
 */
package com.telvavik.deliveryguru.data.api.models.auth

import com.squareup.moshi.Json

class AuthRequestResponse(
        @Json(name = "retry") val retry: Int = 0,
        @Json(name = "id") val id: String = ""
)
