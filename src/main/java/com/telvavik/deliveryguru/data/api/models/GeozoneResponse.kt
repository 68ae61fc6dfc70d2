/*
 * Wraps the single geo_zone object of a response as a GeozoneJson.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class GeozoneResponse(
        @Json(name = "geo_zone")
        val geozone: GeozoneJson
)
