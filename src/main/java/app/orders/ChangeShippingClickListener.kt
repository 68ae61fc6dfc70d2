/*
 * Starts the address picker from a menu fragment on click, for the shipping type the order is not
 * using; the untyped target is cast per kind.
 */
package app.orders

import addresspicker.ServiceType
import android.view.View
import app.cart.menu.MenuFragment
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity

/**
 * Click on a shipping switch; [kind] selects what [target] does with [details]. Kind 15: the menu's
 * "change" button opens the address picker for the shipping type the order does not use now.
 */
class ChangeShippingClickListener(
    private val details: OrderDetails,
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Other kinds fall through, so the click does nothing.
        when (kind) {
            15 -> {
                val fragment = target as MenuFragment
                // Every type but PICKUP maps to PICKUP, so a delivery order opens the picker for
                // pickup.
                val serviceType = if (details.shippingType == ShippingType.PICKUP) ServiceType.DELIVERY else ServiceType.PICKUP
                fragment.startActivity(
                    AddressPickerActivity.create(
                        fragment.requireContext(),
                        true,
                        serviceType = serviceType
                    )
                )
            }
        }
    }
}
