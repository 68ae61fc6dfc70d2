/*
 * Wraps a Throwable as a serializable value; boxes are equal exactly when their exceptions are
 * equal.
 */
package util.lazy

import java.io.Serializable

public class FailureBox(
        @JvmField public val exception: Throwable
): Serializable {
    override fun equals(other: Any?): Boolean =
            other is FailureBox && exception == other.exception
    override fun hashCode(): Int = exception.hashCode()
    override fun toString(): String = "Failure($exception)"
}
