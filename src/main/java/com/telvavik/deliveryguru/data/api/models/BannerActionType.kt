/*
 * Maps the JSON link types "Page" to URL and "Event" to EVENT.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

enum class BannerActionType {

    @Json(name = "Page")
    URL,

    @Json(name = "Event")
    EVENT
}
