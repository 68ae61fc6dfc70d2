// Stand-in for the Varioqub config SDK (not served by any registry): flags come from the local defaults, nothing is fetched.
package com.yandex.varioqub.config

import android.content.Context
import com.yandex.varioqub.appmetricaadapter.AppMetricaAdapter
import java.util.UUID

object Varioqub {

    private val defaults = HashMap<String, String>()
    private var id: String? = null

    @JvmStatic
    fun init(settings: VarioqubSettings, adapter: AppMetricaAdapter, context: Context) {
        // The id is made once per install and kept under the client id.
        val preferences = context.getSharedPreferences("varioqub", Context.MODE_PRIVATE)
        id = preferences.getString(settings.clientId, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(settings.clientId, it).apply()
        }
    }

    @JvmStatic
    fun setDefaults(values: Map<String, Any>) {
        for ((key, value) in values) {
            defaults[key] = value.toString()
        }
    }

    @JvmStatic
    fun fetchConfig(listener: OnFetchCompleteListener) {
        // Calls back synchronously, before fetchConfig returns; the SDK calls back later, when its
        // fetch ends.
        listener.onSuccess()
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        defaults[key]?.toBooleanStrictOrNull() ?: defaultValue

    @JvmStatic
    fun getId(): String = id ?: UUID.randomUUID().toString().also { id = it }
}
