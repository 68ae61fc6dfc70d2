/*
 * Handles the results of the presenter's location and restaurant subscriptions and forwards each
 * one to the owner's view. Every branch casts owner.owner to RestaurantCardListener. Each branch
 * also casts p1 to the type its stream emits, so a mismatched identifier fails with
 * ClassCastException.
 */
package app.restaurants.list

import android.location.Location
import app.logging.LogUtils
import app.network.OrdersResult
import kotlin.jvm.internal.Lambda
import restaurantlist.RestaurantsView as RestaurantCardListener

// One callback class for the presenter's subscriptions, selected by identifier
class RestaurantsCallback(val owner: RestaurantsPresenter, val identifier: Int) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (identifier) {
            // Location success: the loading state is cleared before the new location is passed on.
            0 -> {
                val location = p1 as Location
                (owner.owner as RestaurantCardListener).run {
                    hideLoading()
                    onLocationChanged(location)
                }
            }
            1 -> {
                val error = p1 as Throwable
                (owner.owner as RestaurantCardListener).run {
                    hideLoading()
                    onResolvableError(error)
                }
            }
            // Unlike the location branches, a successful load does not call hideLoading.
            2 -> {
                val response = p1 as OrdersResult
                (owner.owner as RestaurantCardListener).run {
                    onRestaurantsLoaded(response)
                }
            }
            else -> {
                val error = p1 as Throwable
                LogUtils.logError(error)
                (owner.owner as RestaurantCardListener).run {
                    showError(error)
                }
            }
        }
    }
}
