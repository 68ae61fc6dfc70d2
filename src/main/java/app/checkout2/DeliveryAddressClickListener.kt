/*
 * Handles a click on the delivery-address screen, and the action code given at construction
 * decides what the click does. Action 0 copies the form fields into the stored address, or into a
 * new one if none is stored. If a shipping type was chosen before, it logs an analytics event. If
 * a delivery method is configured, it saves the address into the order details and tells the view
 * whether it was saved or empty. Any other action code builds a two-button dialog and hands it to
 * the activity's dialog controller.
 */
package app.checkout2

import android.text.TextUtils
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppPreferences
import app.dialog.AppDialogBuilder
import app.dialog.EmptyAction
import deliveryaddress.DeliveryAddressView
import dispatch.DispatchAction
import java.util.Locale

class DeliveryAddressClickListener(
    val activity: DeliveryAddressActivity,
    val action: Int
) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                DeliveryAddressActivity.INITIAL_RESULT
                // Starting from the saved address keeps fields the form does not set, such as
                // geozoneId, and a fresh Address is used only when none is saved.
                val address = AppPreferences.getAddress2() ?: Address()
                // Optional fields go through textOrNull, while apartment and comment are always
                // stored as strings, with the comment trimmed of leading and trailing spaces and
                // control characters.
                address.entrance = DeliveryAddressActivity.textOrNull(activity.binding.entrance)
                address.intercom = DeliveryAddressActivity.textOrNull(activity.binding.intercom)
                address.floor = DeliveryAddressActivity.textOrNull(activity.binding.floor)
                address.apartment = activity.binding.apartment.text.toString()
                address.comment = activity.binding.comment.text.toString().trim { it <= ' ' }
                
                // Report the switch of the shipping method to analytics
                val oldOrderDetails = AppPreferences.orderDetails()
                val newType = ShippingType.DELIVERY
                val newValue = address.address()
                // No event is logged when no shipping type was stored before.
                if (oldOrderDetails.shippingType != null) {
                    val oldType = oldOrderDetails.shippingType
                    // For delivery the old value is the full address, and for pickup it is the
                    // pickup point name; any other type gives null, so no OldValue entry is added.
                    val oldValue = when (oldType) {
                        ShippingType.DELIVERY -> oldOrderDetails.address?.address()
                        ShippingType.PICKUP -> oldOrderDetails.pickupPoint?.name
                        else -> null
                    }
                    val params = LinkedHashMap<String, String>()
                    // Type names are lowercased with Locale.ROOT so the logged strings do not
                    // depend on the device language.
                    params["OldDeliveryType"] = oldType?.toString()?.lowercase(Locale.ROOT) ?: "empty"
                    params["NewDeliveryType"] = newType.toString().lowercase(Locale.ROOT)
                    // Empty values are left out of the map instead of being logged as blank
                    // strings.
                    if (!TextUtils.isEmpty(oldValue)) {
                        params["OldValue"] = oldValue!!
                    }
                    if (!TextUtils.isEmpty(newValue)) {
                        params["NewValue"] = newValue
                    }
                    AnalyticsEvents.logEvent("checkout changed delivery method", params)
                }
                
                val presenter = activity.presenter
                val delivery = AppPreferences.shippingMethods()?.delivery
                // If no delivery method is configured, the click does nothing more after logging.
                if (delivery != null) {
                    // A blank composed address is not saved, and the view hears about it only when
                    // the order is not already set to pickup.
                    if (address.address().length > 0) {
                        // The order details are read again, changed and written back, and the
                        // change is kept only once setOrderDetails runs.
                        val orderDetails = AppPreferences.orderDetails()
                        AppPreferences.shippingMethods()?.delivery?.id
                        orderDetails.shippingMethodId = delivery.id
                        orderDetails.shippingType = newType
                        address.timestamp = System.currentTimeMillis()
                        orderDetails.address = address
                        AppPreferences.setOrderDetails(orderDetails)
                        val geozoneId = address.geozoneId
                        if (geozoneId != null) {
                            // Remembers this address's zone under LAST_GEO_ZONE_ID; apply writes
                            // the value in the background.
                            AppPreferences.preferences.edit().putLong("LAST_GEO_ZONE_ID", geozoneId.toLong()).apply()
                        }
                        (presenter.view as DeliveryAddressView).onAddressSaved()
                    } else if (AppPreferences.orderDetails().shippingType != ShippingType.PICKUP) {
                        (presenter.view as DeliveryAddressView).onEmptyAddress()
                    }
                }
            }
            
            else -> {
                DeliveryAddressActivity.INITIAL_RESULT
                val dialogsController = activity.dialogsController
                val dialogBuilder = AppDialogBuilder(activity)
                dialogBuilder.iconResId = com.telvavik.deliveryguru.R.drawable.ic_location_new
                dialogBuilder.setTitle(com.telvavik.deliveryguru.R.string.address_verification_message)
                // The first button, continue, is bound to an empty action, and the second, edit,
                // dispatches an action built with the activity.
                dialogBuilder.addButton(
                    com.telvavik.deliveryguru.R.string.geocoder_continue,
                    EmptyAction.EMPTY_ACTION_A
                )
                dialogBuilder.addButton(
                    com.telvavik.deliveryguru.R.string.geocoder_edit,
                    DispatchAction(17, activity)
                )
                dialogsController.show(dialogBuilder.build())
            }
        }
        return
    }
}
