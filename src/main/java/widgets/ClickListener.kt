/*
 * One callback for each tappable area of a cart button, so an implementer can handle main, start
 * and end taps separately.
 */
package widgets

/**
 * Clicks of a cart button: the main area, and the start and end buttons as laid out (the button
 * swaps start and end for right-to-left layouts before calling).
 */
interface ClickListener {
    fun onMainClick()

    fun onStartClick()

    fun onEndClick()
}
