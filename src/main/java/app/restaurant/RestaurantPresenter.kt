/*
 * Loads a restaurant from the repository's cached data and passes it to the view's
 * onRestaurantSelected. Each load first registers, through addCallback, a lambda that repeats the
 * same call, then subscribes on an io scheduler and delivers on the main thread. Success and
 * failure both call removeCallback(0); a failure is only logged, so the view gets nothing.
 * Subscriptions are kept in disposables.
 */
package app.restaurant

import app.ui.base.BasePresenter
import com.mapbox.maps.extension.style.layers.a_2
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.logging.logError
import app.checkout3.AppResponseMapper as ResponseMapper
import app.pickup.PickupPointsRepository as RestaurantRepository

class RestaurantPresenter(
        private val appSchedulers: Schedulers,
        private val repository: RestaurantRepository
) : BasePresenter<RestaurantListener>() {

    fun loadRestaurant(id: Long) {
        addCallback { loadRestaurant(id) }
        // The id lookup runs through flatMap, only after the cached data is emitted.
        val response: Single<Restaurant> = repository.dataFileCache.data
                .flatMap { data -> data.findRestaurant(id) }
        disposables.add(response.subscribeOn(appSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ restaurant ->
                    removeCallback(0)
                    view.onRestaurantSelected(restaurant)
                }, { error ->
                    error.logError()
                    removeCallback(0)
                }))
    }

    fun loadAll() {
        // Unlike loadRestaurant, it subscribes with ioScheduler() and maps the data through a new
        // ResponseMapper(21, false).
        addCallback { loadAll() }
        // The first cached restaurant is taken on the io scheduler before delivery on the
        // main thread.
        disposables.add(repository.dataFileCache.data
                .flatMap { ResponseMapper(21, false).apply(it) as Single<Restaurant> }
                .subscribeOn(appSchedulers.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ restaurant ->
                    removeCallback(0)
                    view.onRestaurantSelected(restaurant)
                }, { error ->
                    error.logError()
                    removeCallback(0)
                }))
    }
}
