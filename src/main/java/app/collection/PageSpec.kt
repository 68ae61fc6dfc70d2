/*
 * Turns a pager position into an index among the real pages, counting backwards when reversed.
 */
package app.collection

/**
 * Maps positions of a repeating pager back onto [size] real pages; [reversed] counts them from
 * the end.
 */
class PageSpec(val size: Int, val reversed: Boolean) {

    fun pageOf(position: Int): Int {
        if (size <= 0) {
            return 0
        }
        // Size 3: position 7 gives 1, position 5 gives 2, or 0 reversed; a size of 0 or less
        // returns 0 before any division.
        val page = position % size
        return if (reversed) size - 1 - page else page
    }
}
