/*
 * Declares the single refresh call; the implementer decides what its reload covers.
 */
package dispatch

/**
 * A receiver that a deferred retry asks to load its content again.
 */
interface CallbackDispatcher {
    fun refresh()
}
