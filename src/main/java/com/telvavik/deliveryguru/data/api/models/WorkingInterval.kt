/*
 * Start and end times as HH:mm strings, each defaulting to midnight.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class WorkingInterval(
        @Json(name = "from") val from: String = "00:00",
        @Json(name = "to") val to: String = "00:00"
)
