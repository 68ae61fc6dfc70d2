/*
 * A fun interface, so a Kotlin lambda can stand for it.
 */
package callback

/**
 * An action run once, such as the cart view's step after an animation ends.
 */
fun interface Action {
    fun perform()
}
