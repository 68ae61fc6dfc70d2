/*
 * Orders restaurants by name regardless of case, so "Pizza" and "pizza" tie. Restaurants with no
 * name compare as empty and come first.
 */
package com.telvavik.deliveryguru.ui.restaurants

import com.telvavik.deliveryguru.data.api.models.Restaurant

/**
 * Alphabetical by name, ignoring case; a missing name sorts as empty.
 */
class NameComparator : Comparator<Restaurant> {

    override fun compare(first: Restaurant, second: Restaurant): Int =
        String.CASE_INSENSITIVE_ORDER.compare(first.name ?: "", second.name ?: "")
}
