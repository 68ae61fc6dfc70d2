/*
 * Turns a tap on the direction button into a maps intent routed from the current location to the
 * restaurant. With location permission, it fetches the first location from the injected helper on
 * the io scheduler. The screen stays blocked until the result or error arrives on the main thread.
 * Without permission, it asks the view to request it and waits for locationPermissionHandler.
 */
package presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import app.dispatch.PresenterFactory
import app.logging.LogUtils
import app.ui.base.BasePresenter
import com.google.android.gms.internal.measurement.K1_2
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.AppUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Locale
import moxy.viewstate.MvpViewState

/**
 * The restaurant card's presenter: the direction button routes from the user's location to
 * [restaurant] in a maps app, asking for the location permission first when it is missing.
 */
class RestaurantViewPresenter(
    private val context: Context,
    private val locationHelper: K1_2,
    private val schedulers: AppSchedulers,
) : BasePresenter<RestaurantViewHost>() {

    /**
     * Must be set before a tap; while it is null, or has no location, a tap does nothing.
     */
    var restaurant: Restaurant? = null

    /**
     * The answer to requestLocationPermission: the route is shown only when every permission was
     * granted; an empty result is a cancelled request.
     */
    val locationPermissionHandler: (IntArray) -> Unit = { grantResults ->
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            showRoute()
        }
    }

    init {
        // The view binds this presenter itself, so its view state is given here.
        @Suppress("UNCHECKED_CAST")
        setViewState(PresenterFactory(24).viewState as MvpViewState<RestaurantViewHost>)
    }

    fun onDirectionButtonClicked() {
        if (AppUtils.hasLocationPermission()) {
            showRoute()
        } else {
            viewState.requestLocationPermission()
        }
    }

    /**
     * The screen stays blocked while the location is found; a failure shows the error dialog.
     */
    private fun showRoute() {
        // Returns before blocking, so the screen is never left blocked when there is no location.
        val location = restaurant?.location ?: return
        viewState.blockScreen()
        // firstOrError takes only the first location; a stream that completes without one goes to
        // the error branch.
        disposables.add(locationHelper.currentLocation()
            .firstOrError()
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ current: Location ->
                viewState.unblockScreen()
                // The route runs from the current location to the restaurant.
                val url = String.format(Locale.US, "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f",
                    current.latitude, current.longitude, location.latitude, location.longitude)
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (ex: ActivityNotFoundException) {
                    // With no app for the link, the failure is only logged; the screen was already
                    // unblocked.
                    LogUtils.logError(ex)
                }
            }, { error ->
                LogUtils.logError(error)
                viewState.unblockScreen()
                viewState.showErrorDialog()
            }))
    }
}
