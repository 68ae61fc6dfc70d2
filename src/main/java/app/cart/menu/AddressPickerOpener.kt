package app.cart.menu

import addresspicker.ServiceType
import android.content.Context
import app.common.ContextHolder
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity

class AddressPickerOpener(private val holder: ContextHolder, private val kind: Int) : Function0<Unit> {

    override fun invoke() {
        // Fails with a cast exception if the holder's context is not a Context.
        val context = holder.context as Context

        // Kind 0 opens the picker in pickup mode; any other value opens it in delivery mode.
        when (kind) {
            0 -> {
                context.startActivity(AddressPickerActivity.createIntent(context, true, true, serviceType = ServiceType.PICKUP))
            }
            else -> {
                context.startActivity(AddressPickerActivity.createIntent(context, true, true, serviceType = ServiceType.DELIVERY))
            }
        }
    }
}
