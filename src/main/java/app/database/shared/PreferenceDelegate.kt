/*
 * Delegates a Boolean property to the owner's SharedPreferences under a fixed key, reading with a
 * default and writing through apply.
 */
package app.database.shared

import android.content.SharedPreferences
import com.telvavik.deliveryguru.utils.PreferencesHolder as BroadcastRegistrar
import kotlin.reflect.KProperty as PropertyRef

/**
 * thisRef.preferences must be SharedPreferences. A missing key reads as defaultValue, which is false
 * unless given.
 */
class PreferenceDelegate(@JvmField val key: String, @JvmField val defaultValue: Boolean) {
    constructor(key: String) : this(key, false)

    /**
     * The swapped argument order lets callers give the default first; both orders build the same
     * delegate.
     */
    constructor(defaultValue: Boolean, key: String) : this(key, defaultValue)

    operator fun getValue(thisRef: BroadcastRegistrar, property: PropertyRef<*>): Boolean {
        return (thisRef.preferences as SharedPreferences)
            .getBoolean(key, defaultValue)
    }

    /**
     * apply returns before the write reaches disk, and getValue sees the new value at once.
     */
    operator fun setValue(thisRef: BroadcastRegistrar, property: PropertyRef<*>, value: Boolean) {
        (thisRef.preferences as SharedPreferences).edit().putBoolean(key, value).apply()
    }
}
