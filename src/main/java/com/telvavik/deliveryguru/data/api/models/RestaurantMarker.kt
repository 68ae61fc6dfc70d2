/*
 * Holds the map-pin data for one restaurant: its id, normal and selected pin URLs, coordinates and
 * pickup flag.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as o_2

/**
 * coordinates is a var, so it can be replaced after parsing.
 */
data class RestaurantMarker(
    @o_2(name = "id")
    val id: Long,
    @o_2(name = "network_map_pin_url")
    val pinUrl: String?,
    @o_2(name = "network_selected_map_pin_url")
    val selectedPinUrl: String?,
    @o_2(name = "coordinates")
    var coordinates: Coordinates?,
    @o_2(name = "pickup_point")
    val pickupAvailable: Boolean
)
