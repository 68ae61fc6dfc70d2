/*
 * Restaurant loading steps, chosen by kind. Kind 2 stores a response in the tracker's cache, 0
 * reads the cache as a mapped Single, and 1 serves the cache on API errors. The default reuses a
 * non-empty list or triggers loadRestaurants.
 */
package app.data

import app.pickup.PickupPointsRepository as AnalyticsTracker
import app.network.ApiError
import com.telvavik.deliveryguru.data.api.models.RestaurantsResponse
import com.telvavik.deliveryguru.utils.EmptyInstance
import mappers.ErrorFallback
import app.checkout3.AppResponseMapper as ResponseMapper

class RestaurantLoader(
    val tracker: AnalyticsTracker,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                value as EmptyInstance
                val data = tracker.restaurantsCache.data
                // The cached data is mapped with variant 23.
                return data.map(ResponseMapper(23, false))
            }
            1 -> {
                val error = value as Throwable
                // With cached restaurants available, an API error falls back to the cache.
                if (error is ApiError && tracker.restaurantsCache.dataSync.isNotEmpty()) {
                    val data = tracker.restaurantsCache.data
                    val mapper = DelegatingCallback(ErrorFallback(3, error), 20)
                    return data.map(mapper)
                }
                // Errors other than ApiError, and any error when the cache is empty, fail the
                // Single unchanged.
                return io.reactivex.rxjava3.core.Single.error<Any>(error)
            }
            2 -> {
                val response = value as RestaurantsResponse<com.telvavik.deliveryguru.data.api.models.Restaurant>
                // The response list replaces the cache contents, and only the empty instance is
                // returned.
                tracker.restaurantsCache.setData(response.restaurants)
                return EmptyInstance.INSTANCE
            }
            else -> {
                val restaurants = value as List<*>
                // For example, a list of three restaurants is emitted as is, while an empty list
                // causes loadRestaurants to run and its result to be mapped with variant 24.
                val result = if (restaurants.isNotEmpty()) {
                    io.reactivex.rxjava3.core.Single.just(restaurants)
                } else {
                    val loaded = tracker.loadRestaurants()
                    loaded.map(ResponseMapper(24, false))
                }
                return result
            }
        }
    }

}
