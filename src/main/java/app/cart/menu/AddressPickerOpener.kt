/*
 * A no-argument callback that starts the address-picker activity from the holder's context: kind 0
 * asks for pickup, and any other kind asks for delivery.
 */
package app.cart.menu

import addresspicker.ServiceType
import android.content.Context
import menu.ContextHolder
import app.bridge.AddressPickerIntentFactory

class AddressPickerOpener(private val holder: ContextHolder, private val kind: Int) : Function0<Unit> {

    override fun invoke() {
        // The cast throws if the context is null or not a Context.
        val context = holder.context as Context

        when (kind) {
            0 -> {
                context.startActivity(AddressPickerIntentFactory.createAddressPickerIntent(context, true, true, type = ServiceType.PICKUP))
            }
            else -> {
                context.startActivity(AddressPickerIntentFactory.createAddressPickerIntent(context, true, true, type = ServiceType.DELIVERY))
            }
        }
    }
}
