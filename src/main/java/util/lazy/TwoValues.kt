/*
 * Serializable pair with value equality; toString prints "(first, second)".
 */
package util.lazy

import java.io.Serializable

data class TwoValues<
        out A,
        out B> (val first: A, val second: B) : Serializable {

    override fun toString(): String = "($first, $second)"
}
