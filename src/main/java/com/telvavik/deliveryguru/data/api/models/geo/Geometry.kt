/*
 * Pairs a geometry type string with its list of numeric coordinates.
 */
package com.telvavik.deliveryguru.data.api.models.geo

data class Geometry(
    val coordinates: List<Double>,
    val type: String
)
