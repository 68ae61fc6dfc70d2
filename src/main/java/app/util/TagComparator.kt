/*
 * Compares values in natural order for index 0 and in reverse for any other index. reversed()
 * returns the shared companion instance for the opposite order rather than wrapping this
 * comparator.
 */
package app.util

class TagComparator(
    private val index: Int
) : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return when (index) {
            0 -> a.compareTo(b)
            else -> b.compareTo(a)
        }
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return when (index) {
            0 -> REVERSE_ORDER
            else -> NATURAL_ORDER
        }
    }

    public companion object {
        val NATURAL_ORDER = TagComparator(index = 0)
        val REVERSE_ORDER = TagComparator(index = 1)
    }
}
