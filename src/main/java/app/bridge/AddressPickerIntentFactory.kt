/*
 * Builds the Intent that starts the address picker activity, storing three flags and the optional
 * service type as extras under fixed keys.
 */
package app.bridge

import addresspicker.ServiceType
import android.content.Context
import android.content.Intent
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity

/**
 * The intent that opens the address picker, with the extras the picker reads when it starts.
 */
object AddressPickerIntentFactory {

    /**
     * Without JvmOverloads the defaults exist only for Kotlin callers; Java callers pass all five
     * arguments.
     */
    @JvmStatic
    fun createAddressPickerIntent(context: Context,
                                  showBackArrow: Boolean = false,
                                  positionInRegionCenter: Boolean = false,
                                  openRegions: Boolean = false,
                                  type: ServiceType? = null
    ): Intent {
        val intent = Intent(context, AddressPickerActivity::class.java)
        intent.putExtra("PARAM_SHOW_BACK_ARROW", showBackArrow)
        intent.putExtra("PARAM_POSITION_IN_REGION_CENTER", positionInRegionCenter)
        intent.putExtra("PARAM_OPEN_REGIONS", openRegions)
        // putExtra returns the same intent, so the result is the one built above.
        return intent.putExtra("PARAM_MODE", type)
    }
}
