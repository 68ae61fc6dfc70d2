/*
 * Moshi model of one shipping method from the server: its id and type, with an optional pickup
 * point and delivery address, and a geozone.
 */
package com.telvavik.deliveryguru.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.telvavik.deliveryguru.entity.ShippingType

/**
 * Missing JSON keys leave these defaults, so geozone is never null and falls back to an empty
 * GeozoneJson.
 */
@Keep
class ShippingMethod(
        @Json(name = "id")
        val id: Long = 0,
        @Json(name = "type")
        val type: ShippingType? = null,
        @Json(name = "point")
        val point: PickupPoint? = null,
        @Json(name = "delivery_address")
        val address: AddressJson? = null,
        @Json(name = "geo_zone")
        val geozone: GeozoneJson = GeozoneJson()
)
