/*
 * Casts the input to j_2 and returns what n_4 yields; other inputs throw ClassCastException.
 */
package reflection

import I7.j_2

object NestedValueSelector : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val item: j_2 = value as j_2
        return item.n_4()
    }
}
