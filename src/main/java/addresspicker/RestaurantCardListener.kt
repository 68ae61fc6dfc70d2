/*
 * Links the restaurant card to the picker activity. setLoading switches the region and shipping
 * buttons through the activity's binding, and setCardVisible hands the visibility to a new
 * BottomSheetController for the same activity.
 */
package addresspicker

import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity

/**
 * Connects the restaurant card to its screen: the card reaches the activity through it and reports
 * when a restaurant starts and stops loading.
 */
class RestaurantCardListener(val activity: AddressPickerActivity) {

  /**
   * While a restaurant loads, the region and shipping mode can't be switched, since either change
   * resets the card under the pending load.
   */
  fun setLoading(loading: Boolean) = with(activity.binding) {
    // One flag drives all three buttons, so they go off and on together.
    regionButton.isEnabled = !loading
    deliveryButton.isEnabled = !loading
    pickupButton.isEnabled = !loading
  }

  /**
   * The address sheet makes way while the restaurant card is shown, and comes back when it goes.
   */
  fun setCardVisible(visible: Boolean) = BottomSheetController(activity).setCardVisible(visible)
}
