/*
 * Dispatches the menu fragment's clicks by action: 0 opens search, 1 to 3 open the address picker,
 * 4 picks delivery and any other value picks pickup. Delivery and pickup clicks are always
 * reported to analytics. They open the picker only when the stored order's shipping type differs
 * from the chosen one.
 */
package app.cart.menu

import android.view.View
import addresspicker.ServiceType
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.ScreenName

class MenuFragmentClickListener(private val fragment: MenuFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // Opens the picker in region-only mode and reports it as a region change.
            1 -> {
                fragment.startActivity(
                    AddressPickerActivity.create(
                        fragment.requireContext(),
                        true,
                        regionOnly = true
                    )
                )
                AnalyticsEvents.sendEvent("main screen change region", null)
            }

            // Actions 2 and 3 do the same thing: open the full picker and report both the opening
            // and the address press.
            2 -> {
                fragment.startActivity(
                    AddressPickerActivity.create(
                        fragment.requireContext(),
                        true
                    )
                )
                AnalyticsEvents.reportAddressPickerOpened("menu")
                AnalyticsEvents.reportMenuAddressPressed()
            }

            3 -> {
                fragment.startActivity(
                    AddressPickerActivity.create(
                        fragment.requireContext(),
                        true
                    )
                )
                AnalyticsEvents.reportAddressPickerOpened("menu")
                AnalyticsEvents.reportMenuAddressPressed()
            }

            4 -> {
                // The event records whether delivery was already the stored type. For example, a
                // stored pickup type reports false and then opens the picker for delivery.
                val shippingType = ShippingType.DELIVERY
                AnalyticsEvents.reportDeliveryTypeSelected(
                    shippingType,
                    1,
                    AppPreferences.getOrderDetails2().shippingType === shippingType
                )
                // The stored order details are read again here, so the check uses the current
                // stored type.
                if (AppPreferences.getOrderDetails2().shippingType !== shippingType) {
                    fragment.startActivity(
                        AddressPickerActivity.create(
                            fragment.requireContext(),
                            true,
                            serviceType = ServiceType.DELIVERY
                        )
                    )
                    AnalyticsEvents.reportAddressPickerOpened("menu")
                }
            }

            // Search opens with the menu screen as its source.
            0 -> fragment.openSearch(ScreenName.MENU)
            else -> {
                // Any action value not listed above, including negatives, lands here and selects
                // pickup.
                val shippingType = ShippingType.PICKUP
                AnalyticsEvents.reportDeliveryTypeSelected(
                    shippingType,
                    1,
                    AppPreferences.getOrderDetails2().shippingType === shippingType
                )
                if (AppPreferences.getOrderDetails2().shippingType !== shippingType) {
                    fragment.startActivity(
                        AddressPickerActivity.create(
                            fragment.requireContext(),
                            true,
                            serviceType = ServiceType.PICKUP
                        )
                    )

                    AnalyticsEvents.reportAddressPickerOpened("menu")
                }
            }
        }
    }
}
