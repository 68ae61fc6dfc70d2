/*
 * Moshi model of one stop-list entry, holding only a menu item id.
 */
package com.telvavik.deliveryguru.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class StopListItem(@Json(name = "menu_item_id") val menuItemId: Long = 0)
