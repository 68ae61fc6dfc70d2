/*
 * Getters and setters for one numeric preference key; only the key decides where a value goes. The
 * Int and Long pairs read the same key with different types, so reading a value written as the
 * other type throws ClassCastException. Each set uses apply, so memory is updated at once and the
 * disk write happens later.
 */
package stringpref

import android.content.SharedPreferences
import com.telvavik.deliveryguru.utils.PreferencesHolder
import kotlin.reflect.KProperty as PropertyRef

/**
 * A number stored under key in thisRef's preferences, read and written as an Int or a Long (kind 4
 * for the Int ones, 5 for the Long ones). A missing key reads as 0.
 */
class NumberPreference(@JvmField val key: String, @JvmField val kind: Int) {

    /**
     * A missing key and a stored 0 both read as 0.
     */
    fun getIntPref(thisRef: PreferencesHolder, property: PropertyRef<*>): Int =
        (thisRef.preferences as SharedPreferences).getInt(key, 0)

    fun setIntPref(thisRef: PreferencesHolder, property: PropertyRef<*>, value: Int) =
        (thisRef.preferences as SharedPreferences).edit().putInt(key, value).apply()

    fun getLongPref(thisRef: PreferencesHolder, property: PropertyRef<*>): Long =
        (thisRef.preferences as SharedPreferences).getLong(key, 0L)

    fun setLongPref(thisRef: PreferencesHolder, property: PropertyRef<*>, value: Long) =
        (thisRef.preferences as SharedPreferences).edit().putLong(key, value).apply()
}
