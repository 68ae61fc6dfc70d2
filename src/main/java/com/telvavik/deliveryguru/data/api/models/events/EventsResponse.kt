/*
 * Holds one page of events from a Moshi-decoded response, with its paging counts. Absent keys give
 * an empty list and zero counts.
 */
package com.telvavik.deliveryguru.data.api.models.events

import com.squareup.moshi.Json

data class EventsResponse(
    @Json(name = "events") val events: List<Event> = emptyList(),
    @Json(name = "page_number") val pageNumber: Int = 0,
    @Json(name = "page_size") val pageSize: Int = 0,
    @Json(name = "total_pages") val totalPages: Int = 0,
    @Json(name = "total_entries") val totalEntries: Int = 0
)
