/*
 * Gives a view of the range [fromIndex, toIndex) of a parent ReadOnlyList without copying, and
 * reads every element through the parent.
 */
package app.collections.readonly

import app.util2.PriceFormat as PriceFormatter
import java.util.RandomAccess

class ReadOnlySubList(val parent: ReadOnlyList,
                      val fromIndex: Int,
                      toIndex: Int) : ReadOnlyList(), RandomAccess {
    override val count: Int
    init {
        PriceFormatter.checkFromToIndex(fromIndex, toIndex, parent.count)
        // count is set once here, so later changes in the parent's count do not resize this view.
        this.count = toIndex - fromIndex
    }
    override fun get(index: Int): Any? {
        if (index < 0 || index >= count) {
            throw IndexOutOfBoundsException("index: " + index + ", size: " + count)
        }
        // Shifts by fromIndex, so with fromIndex 2, index 0 reads parent element 2.
        return parent.get(fromIndex + index)
    }
}
