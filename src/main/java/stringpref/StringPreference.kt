/*
 * The operator getValue and setValue let this back a Kotlin var by delegation. Each set uses
 * apply, so later reads see the new string at once while the disk write happens afterwards.
 */
package stringpref

import android.content.SharedPreferences
import com.telvavik.deliveryguru.utils.PreferencesHolder
import kotlin.reflect.KProperty as PropertyRef

/**
 * A string stored under key in thisRef's preferences. A missing key reads as an empty string.
 */
class StringPreference(@JvmField val key: String) {

    operator fun getValue(thisRef: PreferencesHolder, property: PropertyRef<*>): String {
        // The elvis handles getString's nullable return, so the property never reads as null.
        return (thisRef.preferences as SharedPreferences).getString(key, "") ?: ""
    }

    operator fun setValue(thisRef: PreferencesHolder, property: PropertyRef<*>, value: String) {
        (thisRef.preferences as SharedPreferences).edit().putString(key, value).apply()
    }
}
