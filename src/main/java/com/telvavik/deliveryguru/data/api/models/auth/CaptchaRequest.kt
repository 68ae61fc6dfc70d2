/*
 * Request body that carries only the client id, under the key client_id.
 */
package com.telvavik.deliveryguru.data.api.models.auth

import com.squareup.moshi.Json

class CaptchaRequest(
        @Json(name = "client_id") val clientId: String
)
