/*
 * Holds one page of bonus point history entries together with paging counts. Every paging field is
 * nullable, so code that reads them must handle null.
 */
package com.telvavik.deliveryguru.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * The entry list defaults to empty rather than null.
 */
@Keep
class BonusPointsHistoryResponse(
    @Json(name = "point_histories") val pointHistories: List<BonusPointsHistoryJson> = emptyList(),
    @Json(name = "page_size") val pageSize: Int? = null,
    @Json(name = "page_number") val pageNumber: Int? = null,
    @Json(name = "total_pages") val totalPages: Int? = null,
    @Json(name = "total_entries") val totalEntries: Int? = null
)
