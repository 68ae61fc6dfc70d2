/*
 * Routes clicks on the address picker screen to one action, chosen by the integer given at
 * construction, and runs it against the owning activity. Actions close the screen, open address
 * search with the current address text, expand the address sheet or submit the typed address to
 * the presenter, open the menu, request location permission, or switch shipping mode. Any action
 * value outside 0 to 5 falls to the pickup branch.
 */
package addresspicker

import address.AddressData
import app.dispatch.LambdaAdapter as RxCallbackAdapter
import app.permissions.PermissionRequester
import android.content.Intent
import android.view.View
import app.errors.ErrorConsumer as MultiCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telvavik.deliveryguru.data.api.models.Coordinates
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.search_address.AddressSearchActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents

class AddressPickerClickListener(val activity: AddressPickerActivity, val action: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (action) {
      0 -> activity.apply {
        onBackPressedDispatcher.onBackPressed()
      }
      1 -> {
        // Street, city and state are joined with spaces and a null part becomes empty, so street
        // "Main 1", city null and state "CA" give "Main 1  CA". When the holder has no
        // AddressData, an empty string is passed. The search screen is started with request code
        // 45.
        activity.apply {
          (addressHolder.value as AddressData?)?.let {
            "${it.streetAddress ?: ""} ${it.city ?: ""} ${it.state ?: ""}"
          }.orEmpty().also {
            startActivityForResult(Intent(activity, AddressSearchActivity::class.java).apply {
              putExtra("PARAM_ADDRESS", it)
            }, 45)
          }
        }
      }
      2 -> activity.apply {
        // The first tap only expands the sheet, and a tap while it is already expanded submits. If
        // the holder value is null, a tap on the expanded sheet does nothing.
        if (addressBottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
          addressBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else (addressHolder.value as AddressData?)?.apply {

          // Each typed field is trimmed of every character at or below a space, which covers
          // whitespace and control characters.
          val address = Address(
            streetAddress.orEmpty(),
            city.orEmpty(),
            state.orEmpty(),
            Coordinates(latitude, longitude),
            binding.addressBottomSheet.entrance.text.toString().trim { it <= ' ' },
            binding.addressBottomSheet.floor.text.toString().trim { it <= ' ' },
            binding.addressBottomSheet.flat.text.toString().trim { it <= ' ' },
            binding.addressBottomSheet.intercom.text.toString().trim { it <= ' ' },
            binding.addressBottomSheet.commentView.text.toString().trim { it <= ' ' }
          )
          presenter.selectAddress(latitude, longitude, address)

        }
      }
      3 -> {
        activity.apply {
          AnalyticsEvents.logEvent("View menu on the map", null)
          navigateToMenu()
        }
      }
      4 -> activity.apply {
        // The Boolean result goes to AddressPickerPermissionCallback kind 1. On grant it loads
        // settings, and on refusal it shows the confirm dialog.
        val request = PermissionRequester(activity)
          .request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        val observer = observers.CallbackObserver(
          RxCallbackAdapter(AddressPickerPermissionCallback(activity, 1), 4),
          MultiCallback(26)
        )
        request.subscribe(observer)
        mapLifecycle = observer
      }
      // The event records whether delivery was already selected. The mode changes only when it
      // differs, so a repeated tap only logs.
      5 -> AnalyticsEvents.reportDeliveryTypeSelected(ShippingType.DELIVERY, 2, activity.shippingMode == ServiceType.DELIVERY).also {
        if (activity.shippingMode != ServiceType.DELIVERY) {
          activity.setShippingMode(ServiceType.DELIVERY)
        }
      }
      else -> AnalyticsEvents.reportDeliveryTypeSelected(ShippingType.PICKUP, 2, activity.shippingMode == ServiceType.PICKUP).also {
        if (activity.shippingMode != ServiceType.PICKUP) {
          activity.setShippingMode(ServiceType.PICKUP)
        }
      }
    }
  }
}
