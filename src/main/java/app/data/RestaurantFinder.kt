/*
 * Picks the restaurant with the configured id from a list. The first match wins, and
 * IllegalStateException is thrown when nothing matches.
 */
package app.data

import com.telvavik.deliveryguru.data.api.models.Restaurant

class RestaurantFinder(val restaurantId: Long) : (Any?) -> Any? {
    override fun invoke(value: Any?): Restaurant {
        val list = value as List<Restaurant>
        return list.find { it.id == restaurantId }
            ?: throw IllegalStateException("No restaurant with id $restaurantId")
    }
}
