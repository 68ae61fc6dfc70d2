/*
 * Writes the chosen option into one preference picked by mode: 0 the map primary language, 1 the
 * map server, 2 the menu cell type, and any other value the delivery type style. Clearing the
 * selection writes nothing.
 */
package app.settings.ui

import android.view.View
import android.widget.AdapterView
import com.telvavik.deliveryguru.utils.AppPreferences

class OptionSpinnerListener constructor(val mode: Int, val options: List<String>) : AdapterView.OnItemSelectedListener {
    /**
     * options is indexed by position, so it must follow the adapter's order.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> AppPreferences.mapPrimaryLanguage = options[position]
            1 -> AppPreferences.mapServer = options[position]
            2 -> AppPreferences.menuCellType = options[position]
            else -> AppPreferences.menuDeliveryTypeStyle = options[position]
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing.
        when (mode) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            else -> {
            }
        }
    }
}
