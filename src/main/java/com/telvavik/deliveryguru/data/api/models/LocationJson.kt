/*
 * Latitude and longitude read as named JSON fields, both defaulting to zero.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class LocationJson(
    @Json(name = "latitude")
    val latitude: Double = .0,
    @Json(name = "longitude")
    val longitude: Double = .0
)
