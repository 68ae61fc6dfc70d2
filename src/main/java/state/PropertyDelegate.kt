/*
 * Reads and writes go straight through the holder's bundle, so the value lives only there and
 * lasts as long as that bundle is saved and restored.
 */
package state

import androidx.core.os.bundleOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps a property in the holder's saved bundle under "pikkel:" plus its name. A missing key reads
 * back as defaultValue.
 */
class PropertyDelegate<T>(val defaultValue: T) : ReadWriteProperty<SavedBundleHolder, T> {

    /**
     * containsKey is used instead of a null check, so a stored null reads back as null rather than
     * as the default. The cast is unchecked, so a stored value of another type fails only where
     * the caller uses it as T.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: SavedBundleHolder, property: KProperty<*>): T {
        val bundle = thisRef.getSavedBundle()
        val name = "pikkel:" + property.name
        return if (bundle.containsKey(name)) bundle.get(name) as T else defaultValue
    }

    override fun setValue(thisRef: SavedBundleHolder, property: KProperty<*>, value: T) {
        // bundleOf picks the put method from the value's runtime type, and putAll copies that
        // single entry into the saved bundle.
        thisRef.getSavedBundle().putAll(bundleOf("pikkel:" + property.name to value))
    }
}
