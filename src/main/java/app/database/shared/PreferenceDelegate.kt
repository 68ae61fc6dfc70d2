package app.database.shared

import android.content.SharedPreferences
import com.telvavik.deliveryguru.utils.BroadcastRegistrar
import kotlin.reflect.KProperty as PropertyRef

/**
 * thisRef.host must be SharedPreferences. A missing key reads as defaultValue, which is false
 * unless given.
 */
class PreferenceDelegate(@JvmField val key: String, @JvmField val defaultValue: Boolean) {
    constructor(key: String) : this(key, false)

    constructor(defaultValue: Boolean, key: String) : this(key, defaultValue)

    fun getValue(thisRef: BroadcastRegistrar, property: PropertyRef): Boolean {
        return (thisRef.host as SharedPreferences)
            .getBoolean(key, defaultValue)
    }

    /**
     * apply persists the value asynchronously.
     */
    fun setValue(thisRef: BroadcastRegistrar, property: PropertyRef, value: Boolean) {
        (thisRef.host as SharedPreferences).edit().putBoolean(key, value).apply()
    }
}
