/*
 * Arguments come in a different order from the output. build("a=", ", b=", 1, ";", 2) gives a=1,
 * b=2; and returns the builder.
 */
package text

object StringBuilders {
    /**
     * Builds first + firstValue + second + secondValue + third; the caller appends the rest.
     */
    @JvmStatic
    fun build(first: String, second: String, firstValue: Int, third: String, secondValue: Int): StringBuilder {
        return StringBuilder(first).append(firstValue).append(second).append(secondValue).append(third)
    }
}
