/*
 * Holds the id, phone and name returned for the nearest region; phone and name may be null.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class NearestRegionResponse(
    @Json(name = "id")
    val id: Long = 0,

    @Json(name = "phone")
    val phone: String? = null,

    @Json(name = "name")
    val name: String? = null,
)
