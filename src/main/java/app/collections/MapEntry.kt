/*
 * Exposes one slot of a MapBuilder as a mutable entry. key and value are read from the builder's
 * keysArray and valuesArray at the fixed index on every access, so they reflect later writes to
 * that slot. setValue writes back after checkIsMutable and first creates valuesArray with
 * keysArray's size when it is still null.
 */
package app.collections

class MapEntry<K, V>(
    private val map: MapBuilder<K, V>,
    private val index: Int
) : MutableMap.MutableEntry<K, V> {

    override val key: K
        get() = map.keysArray[index]

    override val value: V
        get() = map.valuesArray!![index]

    override fun setValue(newValue: V): V {
        val map = this.map
        map.checkIsMutable()
        var values = map.valuesArray
        if (values == null) {
            val length = map.keysArray.size
            if (length < 0) {
                throw IllegalArgumentException("capacity must be non-negative.")
            }
            @Suppress("UNCHECKED_CAST")
            values = arrayOfNulls<Any?>(length) as Array<V>
            map.valuesArray = values
        }
        val oldValue = values[index]
        values[index] = newValue
        return oldValue
    }

    override fun equals(other: Any?): Boolean {
        if (other is Map.Entry<*, *>) {
            if (other.key == key && other.value == value) {
                return true
            }
        }
        return false
    }

    /**
     * Matches the Map.Entry hash rule: key hash xor value hash, with nulls counting as 0.
     */
    override fun hashCode(): Int {
        val key = key
        val keyHash = key?.hashCode() ?: 0
        val value = value
        return keyHash xor (value?.hashCode() ?: 0)
    }

    override fun toString(): String = "$key=$value"
}
