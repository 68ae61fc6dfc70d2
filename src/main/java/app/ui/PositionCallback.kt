/*
 * Single-method interface through which a caller receives an int position.
 */
package app.ui

/**
 * Told of a position once a posted [DeferredCall] of kind 0 runs.
 */
interface PositionCallback {
    fun onPosition(position: Int)
}
