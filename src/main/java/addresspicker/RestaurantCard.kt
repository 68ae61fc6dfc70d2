/*
 * Drives the restaurant bottom sheet on the address picker, keeping a numeric state and reporting
 * loading changes to the listener. reset and render hide the sheet and, in pickup mode, show a
 * "choose" button. showLoading renders without emitting an event, then shows a blank button with a
 * spinner. Sheet state changes go to RestaurantSheetCallback.
 */
package addresspicker

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.PickupPoint
import databinding.ActivityAddressPickerBinding
import dimens.DimensionUtils.toPx as dpToPx
import addresspicker.RestaurantSheetCallback as BottomSheetStateCallback

class RestaurantCard(val binding: ActivityAddressPickerBinding, val listener: RestaurantCardListener) {

  var isShown: Boolean = false

  val bottomSheet = BottomSheetBehavior.from(binding.restaurantBottomSheet.root)

  @JvmField val pickupPoint = PickupPoint()

  /**
   * Set to 3 by reset, 4 when rendered in pickup mode, and 1 while loading.
   */
  var state: Int = 3

  /**
   * reset uses bottomSheet, so that property must stay declared above this block.
   */
  init {
    reset()
    bottomSheet.isFitToContents = false
    bottomSheet.peekHeight = dpToPx(76)
    bottomSheet.addBottomSheetCallback(BottomSheetStateCallback(this))
  }

  fun reset() {
    state = 3
    render(true)
  }

  fun render(emitEvent: Boolean) = with(binding) {
    isShown = false
    acceptRestaurantButton.visibility = View.GONE

    with(bottomSheet) {
      isHideable = true
      state = BottomSheetBehavior.STATE_HIDDEN
    }

    if (listener.activity.shippingMode == ServiceType.PICKUP) {
      this@RestaurantCard.state = 4

      acceptRestaurantButton.apply {
        visibility = View.VISIBLE
        setText(R.string.choose)
        setOnClickListener(RestaurantCardClickListener(this@RestaurantCard, 0))
      }
    }

    restaurantLoadingIndicator.visibility = View.GONE

    if (emitEvent) {
      listener.setLoading(false)
    }

    Unit
  }

  fun showLoading() = with(binding) {
    // Passing false avoids reporting setLoading(false) right before setLoading(true).
    render(false)
    this@RestaurantCard.state = 1

    acceptRestaurantButton.apply {
      visibility = View.VISIBLE
      // The text is blank and there is no click listener, so the button does nothing while
      // loading.
      setText("")
      setOnClickListener(null)
    }
    restaurantLoadingIndicator.visibility = View.VISIBLE

    listener.setLoading(true)
  }
}
