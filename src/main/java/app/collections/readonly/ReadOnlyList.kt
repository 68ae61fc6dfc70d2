/*
 * Builds a read-only List of Any? on top of a subclass that supplies count and get. size is fixed
 * to count, and plain iteration is handed to IndexIterator. List iterators come from
 * ReadOnlyListIterator, and sublists come from ReadOnlySubList, which reads back through this
 * list. contains, indexOf, equals and hashCode all walk the list in order through that iterator.
 */
package app.collections.readonly

import app.iteration.IndexIterator

abstract class ReadOnlyList : List<Any?> {

    abstract val count: Int

    final override val size: Int get() = count

    override fun contains(element: Any?): Boolean {
        if (isEmpty()) return false
        for (item in this) {
            if (item == element) return true
        }
        return false
    }

    /**
     * Calls contains once per element, so the cost grows with both sizes; an empty argument is
     * contained trivially.
     */
    final override fun containsAll(elements: Collection<Any?>): Boolean {
        if (elements.isEmpty()) return true
        for (item in elements) {
            if (!contains(item)) return false
        }
        return true
    }

    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is List<*>) return false
        // Comparing sizes first keeps otherIterator.next() from being called past the end of the
        // other list.
        if (size != other.size) return false
        val otherIterator = other.iterator()
        for (item in this) {
            if (item != otherIterator.next()) return false
        }
        return true
    }

    final override fun hashCode(): Int {
        var result = 1
        for (item in this) {
            // Folds in the same way java.util.List does, so equal lists of any List type hash
            // alike; for [1, 2] the result is (1*31+1)*31+2 = 994, and null adds 0.
            result = result * 31 + (item?.hashCode() ?: 0)
        }
        return result
    }

    override fun indexOf(element: Any?): Int {
        var index = 0
        for (item in this) {
            if (item == element) return index
            index++
        }
        return -1
    }

    override fun isEmpty(): Boolean = count == 0

    final override fun iterator(): Iterator<Any?> = IndexIterator(1, this)

    override fun lastIndexOf(element: Any?): Int {
        val iterator = listIterator(size)
        while (iterator.hasPrevious()) {
            // After previous(), nextIndex() is the index of the element just returned, which is
            // what gets reported.
            if (iterator.previous() == element) return iterator.nextIndex()
        }
        return -1
    }

    final override fun listIterator(): ListIterator<Any?> = ReadOnlyListIterator(this, 0)

    final override fun listIterator(index: Int): ListIterator<Any?> = ReadOnlyListIterator(this, index)

    final override fun subList(fromIndex: Int, toIndex: Int): List<Any?> = ReadOnlySubList(this, fromIndex, toIndex)

    /**
     * A list that holds itself prints a placeholder instead of recursing into its own toString.
     */
    final override fun toString(): String =
            joinToString(", ", "[", "]", transform = { if (it === this) "(this Collection)" else it.toString() })
}
