/*
 * Holds one geocoded place: its coordinates and address parts, all required, with no defaults.
 */
package com.telvavik.deliveryguru.data.api.models.geo

data class GeoCodeResponse(
    val id: String,
    val street: String,
    val longitude: Double,
    val latitude: Double,
    val city: String,
    val building: String,
    val addressWithState: String,
    val address: String,
)
