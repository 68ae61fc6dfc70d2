package app.data

import analytics.AnalyticsTracker
import app.network.ApiError
import com.telvavik.deliveryguru.data.api.models.RestaurantsResponse
import com.telvavik.deliveryguru.utils.EmptyInstance
import mappers.ErrorFallback
import app.checkout3.ResponseMapper

class RestaurantLoader(
    val tracker: AnalyticsTracker,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                value as EmptyInstance
                val data = tracker.restaurantsCache.data
                return U6.e_2(data, ResponseMapper(23, false), 1)
            }
            1 -> {
                val error = value as Throwable
                // With cached restaurants available, an API error falls back to the cache.
                if (error is ApiError && tracker.restaurantsCache.dataSync.isNotEmpty()) {
                    val data = tracker.restaurantsCache.data
                    val mapper = DelegatingCallback(ErrorFallback(3, error), 20)
                    return U6.e_2(data, mapper, 1)
                }
                return H6.l_2.a(error)
            }
            2 -> {
                val response = value as RestaurantsResponse
                // Overwrites the cache with the response list, even when that list is empty.
                tracker.restaurantsCache.setData(response.restaurants)
                return EmptyInstance
            }
            else -> {
                val restaurants = value as List<*>
                // A non-empty list is returned at once; only an empty one triggers a network load.
                val result = if (restaurants.isNotEmpty()) {
                    H6.l_2.c(restaurants)
                } else {
                    val loaded = tracker.loadRestaurants()
                    U6.e_2(loaded, ResponseMapper(24, false), 1)
                }
                return result
            }
        }
    }

}
