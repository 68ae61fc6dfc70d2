package app.ui.editprofile

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import widget.FieldActions

class TouchHandler(val kind: Int, val target: Any?) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when(kind) {
            0 -> {
                return (target as GestureDetector).onTouchEvent(event)
            }
            1 -> {
                (target as FieldActions).apply {
                    if (event.action == MotionEvent.ACTION_UP) {

                        // taps more than 300 ms apart are not treated as a repeat
                        val tDiff: Long = System.currentTimeMillis() - lastToggleTime
                        // A negative difference means the clock moved back, so the tap is treated
                        // as not recent.
                        if (tDiff < 0L || tDiff > 300L) {
                            recentlyToggled = false
                        }
                        toggle()
                        recentlyToggled = true
                        lastToggleTime = System.currentTimeMillis()
                    }
                }
                // Returns false so the view still receives the event.
                return false
            }
            else -> {

                (target as AddressPickerActivity).apply {
                    // styleLoaded is true for any touch action except finger-up, such as down or
                    // move, and false once the finger lifts.
                    if (event.action != MotionEvent.ACTION_UP) {
                        styleLoaded = true
                    } else {
                        styleLoaded = false
                    }
                }
                return false
            }
        }
    }
}
