/*
 * Holds a place's coordinates and address parts, each decoded by Moshi from the JSON key named
 * alongside it.
 */
package com.telvavik.deliveryguru.data.api.models.geo

import com.squareup.moshi.Json

/**
 * Unlike GeoCodeResponse, id is a Long and every field has a default, so absent keys give zero or
 * empty strings.
 */
data class GeoCodeReverseResponse(
    @Json(name = "id")
    val id: Long = 0,
    @Json(name = "longitude")
    val longitude: Double = 0.0,
    @Json(name = "latitude")
    val latitude: Double = 0.0,
    @Json(name = "city")
    val city: String = "",
    @Json(name = "building")
    val building: String = "",
    @Json(name = "addressWithState")
    val addressWithState: String = "",
    @Json(name = "address")
    val address: String = "",
    @Json(name = "street")
    val street: String = ""
)
