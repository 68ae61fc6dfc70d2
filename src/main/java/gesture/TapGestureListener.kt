/*
 * onSingleTapUp fires when a finger lifts without a scroll or long press, and it consumes that
 * event after running onTap.
 */
package gesture

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Runs [onTap] when the field is tapped. Every gesture is taken from its start, so the field's own
 * handling never opens the keyboard.
 */
class TapGestureListener(private val onTap: () -> Unit) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        onTap()
        return true
    }
}
