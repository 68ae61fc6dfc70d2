/*
 * Wraps recommended menu items from the "menu_items" key, defaulting to an empty list.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class RecommendationsResponse(
  @Json(name = "menu_items") val menuItems: List<MenuItemJson> = listOf(),
)
