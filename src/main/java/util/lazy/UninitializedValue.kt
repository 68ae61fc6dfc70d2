package util.lazy

/**
 * Marks a lazy value that has not been computed yet.
 */
object UninitializedValue
