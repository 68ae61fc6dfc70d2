/*
 * Lets a draw go ahead only once a set number of pre-draw passes have been counted.
 */
package app.views

import android.view.ViewTreeObserver

/**
 * Counts pre-draw passes: onPreDraw answers true from the [count]-th pass on, so a subclass knows
 * when layout has happened that many times. It never cancels a draw by itself.
 */
open class CountingPreDrawListener(private val count: Int) : ViewTreeObserver.OnPreDrawListener {
    private var passes = 0

    override fun onPreDraw(): Boolean {
        // Example: with count 3 the returns are false, false, then true, and a false return
        // cancels that drawing pass.
        passes++
        return passes >= count
    }
}
