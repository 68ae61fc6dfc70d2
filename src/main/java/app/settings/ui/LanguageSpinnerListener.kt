/*
 * Saves the chosen item as the settings language. It then reads the locale back from preferences,
 * sets it as the JVM default and applies it to the activity's settings. Clearing the selection
 * changes nothing.
 */
package app.settings.ui

import android.view.View
import android.widget.AdapterView
import com.telvavik.deliveryguru.ui.debugsettings.DebugSettingsActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import java.util.Locale

class LanguageSpinnerListener constructor(val items: List<String>, val activity: DebugSettingsActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // position indexes items directly, so items must follow the adapter's order.
        val value = items[position]
        AppPreferences.settingsLanguage = value
        Locale.setDefault(AppPreferences.getLocale())
        activity.settings.applyLocale(AppPreferences.getLocale())
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing.
    }
}
