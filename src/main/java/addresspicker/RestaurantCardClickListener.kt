/*
 * Handles restaurant card clicks by action code. Code 0 sends an analytics event, shows loading on
 * the card and requests fine and coarse location permission; results go to
 * AddressPickerPermissionCallback and errors to an error consumer. Any other code submits the
 * card's pickup point to the presenter's selectPickupPoint.
 */
package addresspicker

import android.view.View
import android.view.View.OnClickListener

import app.errors.ErrorConsumer as MultiCallback
import app.permissions.PermissionRequester
import com.telvavik.deliveryguru.utils.AnalyticsEvents

class RestaurantCardClickListener(private val holder: RestaurantCard, private val action: Int) : OnClickListener {
  override fun onClick(view: View?) {
    when (action) {
      0 -> {
        val listener = holder.listener
        AnalyticsEvents.sendEvent("show nearest restaurant", null)
        val activity = listener.activity
        activity.restaurantCard.showLoading()
        // The permission subscription is stored in activity.mapLifecycle.
        activity.mapLifecycle = PermissionRequester(activity)
          .request(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
          )
          .subscribe(AddressPickerPermissionCallback(activity, 0), MultiCallback(26))
      }
      else -> {
        val activity = holder.listener.activity
        val presenter = activity.presenter
        presenter.selectPickupPoint(activity.restaurantCard.pickupPoint)
      }
    }
  }
}
