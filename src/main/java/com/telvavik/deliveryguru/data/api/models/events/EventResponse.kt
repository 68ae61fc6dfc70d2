/*
 * Wraps one Event under the event key; an empty Event() by default.
 */
package com.telvavik.deliveryguru.data.api.models.events

import com.squareup.moshi.Json

class EventResponse(
        @Json(name = "event") val event: Event = Event()
)
