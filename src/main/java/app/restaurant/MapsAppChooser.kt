/*
 * Opens an external maps app with a route from the device's current location to the restaurant.
 * openMapsApp records the chosen map type, then fetches the location at once when permission is
 * held, or asks the view to request it. fetchLocation reads the location off the main thread,
 * builds the route URL on the main thread and starts an ACTION_VIEW intent through the navigator's
 * context. A listener registered with the Play services error handler between attachView and
 * detachView calls fetchLocation again.
 */
package app.restaurant

import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Location
import android.net.Uri
import app.ui.base.BasePresenter
import com.google.android.gms.internal.measurement.K1_2
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.utils.AppUtils
import com.telvavik.deliveryguru.utils.AppSchedulers as Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Locale
import app.logging.logError
import navigation.IAppNavigator
import playservices.PlayServicesErrorHandler

/**
 * Presenter for restaurant activity class
 */

class RestaurantPresenter2(
        private val appSchedulers: Schedulers,
        private val navigator: IAppNavigator,
        private val playServicesErrorHandler: PlayServicesErrorHandler,
        private val playServicesClient: K1_2
) : BasePresenter<ViewEntryPoint>() {
    var restaurant: Restaurant? = null
    /**
     * Overwritten by each openMapsApp call and read only when a location arrives, so the latest
     * choice wins.
     */
    private var mapType: MapType = MapType.Google

    /**
     * Ignores both Int arguments; it is held in a field so the same instance is added and later
     * removed.
     */
    private val listener = { _: Int, _: Int -> fetchLocation() }
    private val callback = RestaurantPresenterCallback(this)

    override fun attachView(view: ViewEntryPoint) {
        super.attachView(view)
        playServicesErrorHandler.add(listener)
    }

    override fun detachView(view: ViewEntryPoint) {
        super.detachView(view)
        playServicesErrorHandler.remove(listener)
    }

    fun openMapsApp(mapType: MapType) {
        this.mapType = mapType
        if (AppUtils.hasLocationPermission()) {
            fetchLocation()
        } else {
            view.requestLocationPermission()
        }
    }

    fun fetchLocation() {
        // Hidden again in both the success handler and the error handler.
        view.showProgressBar()
        disposables.add(playServicesClient
                .D()
                .subscribeOn(appSchedulers.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ location: Location ->
                    view.hideProgressBar()
                    // return@subscribe leaves only this lambda, so a missing restaurant or
                    // coordinate opens nothing.
                    val latitude = restaurant?.location?.latitude ?: return@subscribe
                    val longitude = restaurant?.location?.longitude ?: return@subscribe
                    // Templates take the current latitude and longitude, then the restaurant's;
                    // Locale.US keeps dot decimals, so 55.75,37.62 gives
                    // saddr=55.750000,37.620000.
                    val path = when (mapType) {
                        MapType.Google -> "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f"
                        MapType.Yandex -> "yandexmaps://maps.yandex.ru/?rtext=%f,%f~%f,%f&rtt=mt"
                    }
                    // route from the current location to the restaurant
                    val url = String.format(Locale.US, path,
                            location.latitude, location.longitude, latitude, longitude)
                    val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(url))

                    // Without an app for the URI, the failure is only logged.
                    try {
                        navigator.context.startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        ex.logError()
                    }
                }, { error ->
                    error.logError()
                    view.hideProgressBar()
                    playServicesErrorHandler.resolveResultException(error)
                }))
    }
}
