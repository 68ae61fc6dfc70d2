/*
 * Wraps a generic list under the restaurants key, empty when absent.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as o_2

class RestaurantsResponse<T>(
    @o_2(name = "restaurants")
    val restaurants: List<T> = emptyList()
)
