/*
 * Loads the user's location and the cached restaurants and reports both to the owner's view. Each
 * load runs on the io scheduler and delivers its results on the main thread through
 * RestaurantsCallback. Identifiers 0 and 1 are the location result and error, and 2 and 3 are the
 * restaurant result and error. Each subscription is added to disposables.
 */
package app.restaurants.list

import app.pickup.PickupPointsRepository as AnalyticsTracker
import app.ui.base.BasePresenter
import com.google.android.gms.internal.measurement.K1_2 as ViewBinder
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import restaurantlist.RestaurantsView as RestaurantCardListener

class RestaurantsPresenter(
        val appSchedulers: Schedulers,
        val repository: AnalyticsTracker,
        val settings: ViewBinder
) : BasePresenter<moxy.MvpView>() {

    fun loadRestaurants() {
        (owner as RestaurantCardListener).clearError()

        // Results come back on the main thread because the callbacks update views directly.
        val disposable = settings.currentLocation()
                .subscribeOn(appSchedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        RestaurantsCallback(this, 0),
                        RestaurantsCallback(this, 1))
        // The subscription is kept in disposables rather than being dropped.
        disposables.add(disposable)
    }

    fun start() {
        (owner as RestaurantCardListener).run {
            // The loading state started here is cleared only by the location callbacks, not by the
            // restaurant ones.
            showLoading()
        }
        val disposable = repository.restaurantsFromCache()
                .subscribeOn(appSchedulers.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        RestaurantsCallback(this, 2),
                        RestaurantsCallback(this, 3))
        disposables.add(disposable)
    }
}
