/*
 * Dispatches Rx and Kotlin callbacks for AddressPickerPresenter by an integer code fixed at
 * construction, so one class can act as a Consumer, a Function and a Function1. Most codes cast
 * the argument to the type their stream emits and pass the result to the presenter's owner, cast
 * as AddressPickerView; Throwables are logged first. Two codes return a stream instead of Unit:
 * RESOLVE_RESULT_FIRST returns a Single built from the cart state, and LOAD_SERVER_RESTAURANT
 * returns an Observable of the first sorted restaurant. If a code gets the wrong argument type,
 * the cast throws ClassCastException.
 */
package addresspicker

import android.location.Location
import address.AddressData
import app.location.LocationSettingsException
import app.logging.LogUtils
import app.sort.SortComparator as NearbyRestaurantComparator
import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.EmptyInstance

internal class AddressPickerResultHandler(private val cls: AddressPickerPresenter, private val action: Int) : Function1<Any?, Any?>, io.reactivex.rxjava3.functions.Consumer<Any>, io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.Single<Any>> {
    override fun accept(t: Any) { invoke(t) }
    /**
     * apply casts the result of invoke to Single, so it fits only codes that return one, such as
     * RESOLVE_RESULT_FIRST.
     */
    override fun apply(t: Any) = invoke(t) as io.reactivex.rxjava3.core.Single<Any>

    override fun invoke(p1: Any?): Any? {
        when (action) {
            RESTAURANT_SELECTED -> {
                val restaurant = p1 as RestaurantFromServer
                AppPreferences.selectedRestaurant = restaurant
                (cls.owner as AddressPickerView).hideProgress()
                (cls.owner as AddressPickerView).bindRestaurant(restaurant)
            }

            RESTAURANT_SELECTED_ERROR -> {
                val e = p1 as Throwable
                LogUtils.error(e)
                (cls.owner as AddressPickerView).hideProgress()
                (cls.owner as AddressPickerView).onRestaurantError(e)
            }

            ITEM_SELECTED -> {
                (cls.owner as AddressPickerView).showAddress(p1 as AddressData)
            }

            ITEM_SELECTED_ERROR -> {
                val e = p1 as Throwable
                LogUtils.error(e)
                (cls.owner as AddressPickerView).showAddress(AddressData(false))
            }

            MAP_CLICKED -> {
                val location = p1 as Location
                (cls.owner as AddressPickerView).showCurrentLocation(location.latitude, location.longitude)
            }

            PERMISSION_PROVIDED -> {
                // The cast only checks that the emission is an EmptyInstance; its value is not
                // used.
                p1 as EmptyInstance
                AddressPickerPresenter.resetRegion(cls)
            }

            NO_PERMISSION -> {
                LogUtils.error(p1 as Throwable)
                AddressPickerPresenter.resetRegion(cls)
            }

            SETTINGS_FAILED -> {
                val e = p1 as Throwable
                LogUtils.error(e)
                // Only a LocationSettingsException carries a resolvable exception to hand to the
                // view; any other error is only logged.
                if (e is LocationSettingsException) {
                    (cls.owner as AddressPickerView).requestLocationPermission(e.resolvableApiException)
                }
            }

            RESOLVE_RESULT_FIRST -> {
                p1 as Region
                // Waits for the cart-state Completable to finish and then emits
                // EmptyInstance.INSTANCE; the Region is discarded.
                return cls.geocodeUseCase.cartState.toSingleDefault(EmptyInstance.INSTANCE)
            }

            RESOLVE_RESULT_SECOND -> {
                LogUtils.error(p1 as Throwable)
                cls.removeCallback(0)
            }

            NEW_GEOZONE_SECOND -> {
                LogUtils.error(p1 as Throwable)
                // Both error paths call removeCallback, with 0 or 1. NEW_GEOZONE_FIRST also clears
                // 1 on success, before the zones are drawn.
                cls.removeCallback(1)
            }

            NEW_GEOZONE_FIRST -> {
                val response = p1 as GeoZonesResponse
                cls.removeCallback(1)
                (cls.owner as AddressPickerView).drawZones(response)
            }

            GEOZONE_RESPONSE_SECOND -> {
                val t = p1 as Throwable
                (cls.owner as AddressPickerView).hideProgress()
                LogUtils.error(t)
            }

            RESTAURANT_CLICKED -> {
                val marker = p1 as RestaurantMarker
                cls.loadPickupPoint(marker.id)
            }

            LOAD_SERVER_RESTAURANT -> {
                val location = p1 as Location
                // Sorts every restaurant with a comparator built from 1 and the location, then
                // takes the first. An empty list becomes an error Observable carrying
                // IllegalStateException, so subscribers get onError instead of no items.
                return cls
                        .restaurants
                        .sortedWith(NearbyRestaurantComparator(1, location))
                        .firstOrNull()
                        .let {
                            if (it != null) {
                                io.reactivex.rxjava3.core.Observable.just(it)
                            } else {
                                io.reactivex.rxjava3.core.Observable.error(IllegalStateException())
                            }
                        }
            }
        }
        // Every code that does not return early yields Unit. An unknown code does nothing.
        return Unit
    }

    companion object {
        const val PERMISSION_PROVIDED = 0
        const val NO_PERMISSION = 1
        const val GEOZONE_RESPONSE_SECOND = 2
        const val RESOLVE_RESULT_FIRST = 3
        const val RESOLVE_RESULT_SECOND = 4
        const val NEW_GEOZONE_FIRST = 5
        const val NEW_GEOZONE_SECOND = 6
        const val LOAD_SERVER_RESTAURANT = 7
        const val RESTAURANT_CLICKED = 8
        const val RESTAURANT_SELECTED = 9
        const val RESTAURANT_SELECTED_ERROR = 10
        const val ITEM_SELECTED = 11
        const val ITEM_SELECTED_ERROR = 12
        const val MAP_CLICKED = 13
        const val SETTINGS_FAILED = 14
    }
}
