/*
 * Does work only for kind 17, where target is cast to DeliveryAddressActivity and must be one; any
 * other kind does nothing and never casts target.
 */
package dispatch

import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import kotlin.jvm.internal.Lambda

/**
 * Dialog button actions on a screen, chosen by kind. Kind 17: the delivery address is to be
 * edited, so its field takes the focus.
 */
class DispatchAction(val kind: Int, val target: Any) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (kind) {
            17 -> (target as DeliveryAddressActivity).binding.addressEdit.requestFocus()
        }
    }
}
