/*
 * Carries the navigation entries from the items array as plain strings.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class NavigationJson(
    @Json(name = "items") val items: List<String> = emptyList(),
    @Json(name = "call_center") private val callCenter: Boolean = false,
)
