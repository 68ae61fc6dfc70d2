package app.menu2

import java.util.Comparator

// Adapts a two-argument function that returns a number to a Comparator.
class FunctionComparator(val comparison: (Any?, Any?) -> Any?, val kind: Int) : Comparator<Any?> {
    /**
     * The comparison result must be a Number; anything else fails the cast at runtime.
     */
    override fun compare(o1: Any?, o2: Any?): Int = (comparison.invoke(o1, o2) as Number).toInt()
}
