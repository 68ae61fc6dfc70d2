/*
 * Holds one restaurant as the server returns it, with Moshi mapping each snake_case JSON key onto
 * a Kotlin property.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as o_2

import java.math.BigDecimal

/**
 * The JSON key pickup_point becomes isPickupAvailable. The last three properties fall back to
 * zero, an empty image list and 0 minutes when the response leaves those keys out.
 */
data class RestaurantFromServer(
    @o_2(name = "id")
    val id: Long,
    @o_2(name = "name")
    val name: String,
    @o_2(name = "description")
    val description: String?,
    @o_2(name = "pickup_point")
    val isPickupAvailable: Boolean,
    @o_2(name = "phone")
    val phone: String?,
    @o_2(name = "landmark")
    val landmark: String?,
    @o_2(name = "opening_hours")
    val openingHours: String?,
    @o_2(name = "coordinates")
    val coordinates: LocationJson?,
    @o_2(name = "address")
    val address: String?,
    @o_2(name = "region_id")
    val regionId: Int,
    @o_2(name = "min_order_price_for_pickup")
    val minOrderPriceForPickup: BigDecimal = BigDecimal.ZERO,
    @o_2(name = "images")
    val images: List<ItemImageJson> = emptyList(),
    @o_2(name = "pickup_time")
    val pickupTimeMinutes: Int = 0
)
