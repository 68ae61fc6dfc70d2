/*
 * Moshi model of the stop-list response; ids() maps its entries to their menu item ids in list
 * order.
 */
package com.telvavik.deliveryguru.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class StopListResponse(
    @Json(name = "stop_list_dishes")
    val items: List<StopListItem> = emptyList()
) {

    fun ids(): List<Long> = items.map { it.menuItemId }
}
