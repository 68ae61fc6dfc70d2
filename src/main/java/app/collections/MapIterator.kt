/*
 * Walks a MapBuilder slot by slot using the index and lastIndex state inherited from
 * MapBuilder.Itr. The constructor sets the map, clears lastIndex and calls initNext before the
 * first next. Each next call throws NoSuchElementException once index reaches map.length.
 * Otherwise it advances index, records the slot in lastIndex, builds its result and calls initNext
 * again for the following call.
 */
package app.collections

import kotlin.collections.builders.MapBuilder.Itr as IndexedIterator
import java.util.NoSuchElementException

/**
 * Iterates the entries (kind 0), keys (kind 1) or values (any other kind) of a [MapBuilder].
 */
class MapIterator(map: MapBuilder<*, *>, private val kind: Int) : IndexedIterator(), Iterator<Any?> {

    init {
        this.map = map
        // -1 marks that no element has been returned yet.
        lastIndex = -1
        initNext()
    }

    override fun next(): Any? {
        when (kind) {
            0 -> {
                val index = this.index
                @Suppress("UNCHECKED_CAST")
                val map = this.map as MapBuilder<Any?, Any?>
                if (index >= map.length) {
                    throw NoSuchElementException()
                }
                this.index = index + 1
                lastIndex = index
                // The entry is a live MapEntry view, so calling setValue on it writes into this
                // map.
                val entry = MapEntry(map, index)
                initNext()
                return entry
            }
            1 -> {
                val index = this.index
                val map = this.map as MapBuilder<*, *>
                if (index >= map.length) {
                    throw NoSuchElementException()
                }
                this.index = index + 1
                lastIndex = index
                val key = map.keysArray[index]
                initNext()
                return key
            }
            else -> {
                val index = this.index
                val map = this.map as MapBuilder<*, *>
                if (index >= map.length) {
                    throw NoSuchElementException()
                }
                this.index = index + 1
                lastIndex = index
                val values = map.valuesArray!!
                val value = values[lastIndex]
                initNext()
                return value
            }
        }
    }
}
