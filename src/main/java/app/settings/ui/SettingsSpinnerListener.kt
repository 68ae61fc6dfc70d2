/*
 * Handles a spinner choice according to kind. Kind 0 reads a Currency array from target and stores
 * the chosen code, and kind 1 turns the position into a nullable flag. Any other kind treats
 * target as u0_2 and keeps its list selection shown.
 */
package app.settings.ui

import android.widget.AdapterView
import android.view.View
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.Currency
import androidx.appcompat.widget.ListPopupWindow as u0_2

class SettingsSpinnerListener constructor(val kind: Int, val target: Any) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        when (kind) {
            0 -> {
                // target must match the kind, or the cast throws ClassCastException. The stored
                // code is Currency's toString form.
                val currency = (target as Array<Currency>)[pos]
                AppPreferences.currencyCode = currency.toString()
            }
            1 -> {
                // The first entry clears the stored value.
                AppPreferences.showDeliveryPriceInMenu = when (pos) {
                    0 -> null
                    // Position 1 stores true, and position 2 or any later one stores false.
                    1 -> true
                    else -> false
                }
            }
            else -> if (pos != AdapterView.INVALID_POSITION) {
                // Keeps the drop-down list's selection visible.
                (target as u0_2).c?.setListSelectionHidden(false)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (kind) {
            else -> {
            }
        }
    }
}
