/*
 * Routes checked-state changes from several screens through one listener type. The index fixes
 * which concrete type listener is cast to and what the change does. The cases cover the checkout
 * points toggle, a debug region option, forwarding from a Chip, and the auth policy checkbox. A
 * listener built with an index that does not match its object throws ClassCastException on the
 * first change.
 */
package app.checkout

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.ui.debugsettings.DebugSettingsActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AnalyticsEvents

class CheckedChangeListener(
    val listener: KeyEvent.Callback,
    val index: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(index){
            0 -> {
                val presenter = (listener as CheckoutActivity).presenter
                // Turning points on while concurrent use is disabled asks the user first instead
                // of toggling, and the dialog is told whether any promo codes exist. Unchecking,
                // or checking while concurrent use is allowed, toggles directly.
                if (isChecked && !AppPreferences.regionSettings.privilegeSettings.concurrentUseEnabled) {
                    presenter.view.showConcurrentUseDialog(presenter.promoCodesRepository.promoCodes.isNotEmpty())
                } else {
                    presenter.toggleUsingPoints(isChecked)
                }
            }
            // The value is read from the checkbox in the binding, not from isChecked.
            1 -> AppPreferences.provideRegionFromMenu = (listener as DebugSettingsActivity).binding.provideRegionCheckBox.isChecked
            // Nothing happens when the chip's i is null.
            2 -> (listener as Chip).i?.onCheckedChanged(buttonView, isChecked)
            else -> {
                val activity = listener as AuthActivity
                // The flag is logged as 1 for checked and 0 for unchecked before the continue
                // button is re-evaluated.
                val flagValue: Int = if (isChecked) 1 else 0
                AnalyticsEvents.logEvent("auth confidential policy flag changed", mapOf("FlagValue" to flagValue))
                activity.updateContinueButton()
            }
        }
    }
}
