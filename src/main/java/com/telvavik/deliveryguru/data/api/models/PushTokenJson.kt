/*
 * Carries one push token under the JSON key "token", defaulting to null.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class PushTokenJson(
  @Json(name = "token") val token: String? = null,
)
