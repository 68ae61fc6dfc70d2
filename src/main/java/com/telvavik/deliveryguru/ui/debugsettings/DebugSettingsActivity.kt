/*
 * Builds a debug screen where each spinner or checkbox reflects one stored preference and writes
 * changes back through a listener. Every spinner follows the same order: it sets an adapter over a
 * fixed option list, preselects the index of the stored value, then attaches the listener.
 * Listeners are told apart by the number passed to them along with the options list or the
 * activity. The Varioqub id is shown in a label and is copied on tap through the injected
 * settings.
 */
package com.telvavik.deliveryguru.ui.debugsettings

import android.os.Bundle
import android.widget.ArrayAdapter
import app.dispatch.ActivityMemberInjector
import app.ui.base.BaseActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.Currency
import com.telvavik.deliveryguru.utils.ResourceManager as LocationProvider
import com.yandex.varioqub.config.Varioqub
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityDebugSettingsBinding
import debugtools.InfoClickListener
import app.settings.ui.LanguageSpinnerListener
import app.settings.ui.OptionSpinnerListener
import app.settings.ui.DebugSettingsSpinnerListener as SettingsSpinnerListener
import javax.inject.Inject
import app.checkout.FlagCheckedChangeListener as CheckedChangeListener

@AndroidEntryPoint
class DebugSettingsActivity : BaseActivity() {

    lateinit var binding: ActivityDebugSettingsBinding
    @Inject lateinit var settings: LocationProvider

    init {
        // Injects the dependencies once the context becomes available.
        addOnContextAvailableListener(ActivityMemberInjector(this, 7))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.infoView.setOnClickListener(InfoClickListener())

        binding.varioqubIdView.text = "Varioqub id = ${Varioqub.getId()}"
        binding.varioqubIdView.setOnClickListener { copyVarioqubId() }

        // Spinner positions follow the enum's declaration order. Preselection works only when
        // getCurrencyCode2() returns one of these constants; otherwise indexOf yields -1.
        val countries = Currency.values()
        binding.currencySpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, countries)
        binding.currencySpinner.setSelection(countries.indexOf(AppPreferences.getCurrencyCode2()))
        binding.currencySpinner.onItemSelectedListener = SettingsSpinnerListener(0, countries)


        // Each fixed list here is paired with a stored string, and the saved value must match an
        // entry exactly for indexOf to find its position.
        val languages = listOf("english", "arabic")
        binding.mapLanguageSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, languages)
        binding.mapLanguageSpinner.setSelection(languages.indexOf(AppPreferences.getMapPrimaryLanguage2()))
        binding.mapLanguageSpinner.onItemSelectedListener = OptionSpinnerListener(0, languages)

        val servers = listOf("production", "stage")
        binding.serverSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, servers)
        binding.serverSpinner.setSelection(servers.indexOf(AppPreferences.getMapServer2()))
        binding.serverSpinner.onItemSelectedListener = OptionSpinnerListener(1, servers)

        val languageList = AppPreferences.SUPPORTED_LANGUAGES
        binding.languageSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, languageList)
        // Falls back to the general language when no settings language is stored
        val lang = AppPreferences.settingsLanguage.let { if (it.isEmpty()) AppPreferences.language else it }
        // Example: with settingsLanguage empty and language equal to the second entry of
        // SUPPORTED_LANGUAGES, position 1 is selected.
        binding.languageSpinner.setSelection(languageList.indexOf(lang))
        binding.languageSpinner.onItemSelectedListener = LanguageSpinnerListener(languageList, this)

        val orderDetailsTypes = listOf("small", "large")
        binding.orderDetailsSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, orderDetailsTypes)
        binding.orderDetailsSpinner.setSelection(orderDetailsTypes.indexOf(AppPreferences.menuCellType))
        binding.orderDetailsSpinner.onItemSelectedListener = OptionSpinnerListener(2, orderDetailsTypes)

        val menuDeliveryStyle = listOf("tabs", "dropdown")
        binding.menuStyleSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, menuDeliveryStyle)
        binding.menuStyleSpinner.setSelection(menuDeliveryStyle.indexOf(AppPreferences.menuDeliveryTypeStyle))
        binding.menuStyleSpinner.onItemSelectedListener = OptionSpinnerListener(3, menuDeliveryStyle)

        // The stored flag is applied before the listener is attached, so setting the initial state
        // does not trigger it.
        binding.regionOnMainScreenCheckBox.also { it.isChecked = AppPreferences.regionOnMainScreenEnabled }
        binding.regionOnMainScreenCheckBox.setOnCheckedChangeListener(CheckedChangeListener(this, 1))

        val auidList = listOf("Из эксперимента", "true", "false")
        binding.auidSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, auidList)
        // Maps the three-state preference onto the list order: a stored true selects position 1,
        // false selects position 2, and null selects the first entry.
        binding.auidSpinner.setSelection(when (AppPreferences.showDeliveryPriceInMenu) {
            true -> 1
            false -> 2
            null -> 0
        })
        // Unlike the other settings listener, this one receives the activity instead of an options
        // list.
        binding.auidSpinner.onItemSelectedListener = SettingsSpinnerListener(1, this)
    }

    companion object {

        /**
         * Declared as a private extension in the companion so that onCreate can call it on the
         * activity. It reads the id from the injected settings, which must already be set, and
         * passes the label produced by calling the lambda.
         */
        private fun DebugSettingsActivity.copyVarioqubId() {
            settings.getVarioqubId2().copyToClipboard(this, { "varioqub" }())
        }
    }
}
