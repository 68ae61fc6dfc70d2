/*
 * Paged event query that names a type and sends page and page_size, which both default to 0.
 */
package com.telvavik.deliveryguru.data.api.models.events

import com.squareup.moshi.Json

data class EventRequest(
        @Json(name = "type") val type: TYPE,
        @Json(name = "page") val page: Int = 0,
        @Json(name = "page_size") val pageSize: Int = 0
) {
    /**
     * Sent as news or promoactions; EventType reads the second kind as promoaction.
     */
    enum class TYPE {
        @Json(name = "news") NEWS,
        @Json(name = "promoactions") PROMOACTION
    }
}
