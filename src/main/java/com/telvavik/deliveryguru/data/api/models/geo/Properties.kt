/*
 * Holds a place's address attributes. The housenumber, name and street fields may be null, which
 * toTextAddress handles.
 */
package com.telvavik.deliveryguru.data.api.models.geo

data class Properties(
    val city: String,
    val country: String,
    val housenumber: String?,
    val name: String?,
    val osm_id: Long,
    val osm_key: String,
    val osm_type: String,
    val osm_value: String,
    val postcode: String,
    val state: String,
    val street: String?
)
