/*
 * Moshi tag model; an absent id reads as 0 and name as null.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class Tag(
        @Json(name = "id") val id: Long = 0,
        @Json(name = "name") val name: String? = null
)
