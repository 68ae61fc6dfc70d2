/*
 * Two Rx entry points share one file cache: loadRestaurants queries the API and passes the result
 * through RestaurantLoader, and restaurantsFromCache goes to loadRestaurants only when the cache
 * is empty.
 */
package app.pickup

import app.data.RegionRepository
import app.data.RestaurantLoader
import app.network.OrdersResult
import cache.EventBus
import com.squareup.moshi.Types
import com.telvavik.deliveryguru.data.api.ApiService
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.utils.DataFileCache
import com.telvavik.deliveryguru.utils.FileCacheNames
import io.reactivex.rxjava3.core.Single

/**
 * Where the address picker gets its pickup points: the API, asked for the restaurants of the
 * current region that the region repository holds. The restaurants screens read the same list
 * through a file cache.
 */
class PickupPointsRepository(
    val api: ApiService,
    val regionRepository: RegionRepository,
    val eventBus: EventBus,
) {

    /**
     * The cache starts as an empty list and is mapped as List<Restaurant> through Moshi's
     * parameterized type.
     */
    val restaurantsCache: DataFileCache<List<Restaurant>> = eventBus.createCache<List<Restaurant>>(
        emptyList(),
        FileCacheNames.RESTAURANTS,
        Types.newParameterizedType(List::class.java, Restaurant::class.java)
    )

    // The restaurant screen reads the same file as the list.
    val dataFileCache: DataFileCache<List<Restaurant>>
        get() = restaurantsCache

    /**
     * The restaurants of the current region from the API, stored in the cache. An API error falls
     * back to the cached list when there is one, and travels with it in the result.
     */
    fun loadRestaurants(): Single<Any> =
        rx.RxSingles.wrap(api.getRestaurants(regionRepository.getRegionId()))
            .flatMap { response ->
                val stored = RestaurantLoader(this, 2).invoke(response)
                // The loader runs twice in order, kind 2 on the API response and kind 0 on what
                // that returns; the second result is the Single's value.
                RestaurantLoader(this, 0).invoke(stored) as Single<Any>
            }
            .onErrorResumeNext { error -> RestaurantLoader(this, 1).invoke(error) as Single<Any> }

    /**
     * The cached list, or the API's when the cache is empty.
     */
    fun restaurantsFromCache(): Single<Any> =
        restaurantsCache.getData().flatMap<Any> {
            // A non-empty cache comes back wrapped in an OrdersResult with null as its second
            // argument; an empty cache falls through to a network call.
            if (it.isNotEmpty()) Single.just(OrdersResult(it, null)) else loadRestaurants()
        }
}
