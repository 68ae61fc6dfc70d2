package app.restaurant

import com.telvavik.deliveryguru.data.api.models.Restaurant
import io.reactivex.rxjava3.core.Single

/**
 * Fails with IllegalArgumentException when no restaurant in the list has this id.
 */
fun List<Restaurant>.findRestaurant(id: Long): Single<Restaurant> =
    firstOrNull { it.id == id }?.let { Single.just(it) }
        ?: Single.error(IllegalArgumentException("No restaurant with id $id"))
