/*
 * Writes each spinner choice straight into AppPreferences as it is selected; there is no separate
 * save step.
 */
package app.settings.ui

import android.view.View
import android.widget.AdapterView
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.Currency

/**
 * The debug settings' spinners; [kind] 0 stores the chosen currency of the array in [target], 1 the
 * delivery price display in the menu.
 */
class DebugSettingsSpinnerListener(val kind: Int, val target: Any) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        when (kind) {
            0 -> {
                // pos indexes the array directly, so the spinner entries must be in the same order
                // as the array.
                @Suppress("UNCHECKED_CAST")
                val currency = (target as Array<Currency>)[pos]
                // The currency is stored as its toString text; a position past the array's end
                // throws ArrayIndexOutOfBoundsException.
                AppPreferences.currencyCode = currency.toString()
            }
            1 -> {
                // The first entry clears the stored value.
                AppPreferences.showDeliveryPriceInMenu = when (pos) {
                    0 -> null
                    // Position 1 stores true and any later position false; for example, position 2
                    // stores false.
                    1 -> true
                    else -> false
                }
            }
        }
    }

    /**
     * Losing the selection leaves the stored preference as it was.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
