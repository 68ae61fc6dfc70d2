/*
 * Orders restaurants by straight-line distance from one fixed location. Each comparison computes
 * both distances afresh, so moving restaurants or changing data between calls changes the order.
 */
package com.telvavik.deliveryguru.ui.restaurants

import android.content.Context
import android.location.Location
import com.telvavik.deliveryguru.data.api.models.Restaurant

/**
 * Nearest restaurant first; restaurants without coordinates go last.
 */
class DistanceComparator(context: Context, val location: Location) : Comparator<Restaurant> {

    override fun compare(first: Restaurant, second: Restaurant): Int =
        distanceTo(first).compareTo(distanceTo(second))

    private fun distanceTo(restaurant: Restaurant): Float {
        // Float.MAX_VALUE puts a restaurant without coordinates after any real distance, and two
        // such restaurants compare equal.
        val coordinates = restaurant.location ?: return Float.MAX_VALUE
        val result = FloatArray(1)
        // distanceBetween writes the distance in metres into result[0], which is all the
        // one-element array has room for.
        Location.distanceBetween(location.latitude, location.longitude, coordinates.latitude, coordinates.longitude, result)
        return result[0]
    }
}
