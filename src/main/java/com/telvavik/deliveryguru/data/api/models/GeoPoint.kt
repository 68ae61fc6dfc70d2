/*
 * Latitude and longitude pair whose Moshi adapter reads it from a two-number JSON array.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader

data class GeoPoint(val latitude: Double, val longitude: Double) {

    object JsonAdapter {
        @FromJson
        fun fromJson(reader: JsonReader): GeoPoint {
            reader.beginArray()
            // Arguments are evaluated left to right, so [1.5, 2.5] yields latitude 1.5 and
            // longitude 2.5; extra elements make endArray throw.
            val geoPoint = GeoPoint(reader.nextDouble(), reader.nextDouble())
            reader.endArray()
            return geoPoint
        }
    }
}
