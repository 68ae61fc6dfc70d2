/*
 * A checkbox listener whose index selects the host it casts to. Index 1 stores the debug
 * checkbox's state in AppPreferences; any other index logs the auth policy flag and has the auth
 * activity update its buttons.
 */
package app.checkout

import android.view.KeyEvent
import android.widget.CompoundButton
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.debugsettings.DebugSettingsActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AnalyticsEvents

/**
 * Kinds 1 (debug settings) and the auth kind of the grab-bag app/checkout/CheckedChangeListener.kt,
 * copied on their own. The listener is cast by index, so each index must be paired with the
 * matching host: 1 debug settings, others auth.
 */
class FlagCheckedChangeListener(
    val listener: KeyEvent.Callback,
    val index: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(index){
            // It reads the bound checkbox rather than isChecked, so the stored value follows
            // regionOnMainScreenCheckBox even if this listener is attached to another button.
            1 -> AppPreferences.regionOnMainScreenEnabled = (listener as DebugSettingsActivity).binding.regionOnMainScreenCheckBox.isChecked
            else -> {
                val activity = listener as AuthActivity
                // The flag is logged as 1 or 0 rather than a boolean.
                val flagValue: Int = if (isChecked) 1 else 0
                AnalyticsEvents.logEvent("auth confidential policy flag changed", mapOf("FlagValue" to flagValue))
                activity.updateButtons()
            }
        }
    }
}
