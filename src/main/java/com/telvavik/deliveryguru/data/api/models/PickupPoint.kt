/*
 * Mutable Moshi model of a pickup point; the JSON keys opening_hours and coordinates map to
 * workingHours and location, and absent numbers stay 0.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class PickupPoint {
    var id: Long = 0

    var name: String? = null

    var region: Long = 0

    @Json(name = "opening_hours")
    var workingHours: String? = null

    var landmark: String? = null

    @Json(name = "coordinates")
    var location: LocationJson? = null
}
