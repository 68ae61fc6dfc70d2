/*
 * Holds a Resources object that starts as the application's own and is swapped by applyLocale.
 * getString always reads from whichever one is current.
 */
package com.telvavik.deliveryguru.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.yandex.varioqub.config.Varioqub
import java.util.Locale

/**
 * Reads strings in the app's chosen language, which may differ from the device's.
 */
class ResourceManager(val appContext: Context) {

    private var resources: Resources = appContext.resources

    fun applyLocale(locale: Locale) {
        // Copying the app's configuration keeps every other setting, such as density and night
        // mode. Only the locale changes, and appContext's own resources stay as they were.
        val configuration = Configuration(appContext.resources.configuration)
        configuration.setLocale(locale)
        resources = appContext.createConfigurationContext(configuration).resources
    }

    fun getString(id: Int): String = resources.getString(id)

    /** The id this install has in the Varioqub experiments. */
    fun getVarioqubId2(): String = Varioqub.getId()
}
