/*
 * Blinks a CodeDigitView cursor until the coroutine is cancelled: it starts hidden, then every 400
 * ms switches the cursor paint between a resource color and transparent, redrawing each time.
 */
package app.ui2

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.telvavik.deliveryguru.ui.widget.CodeDigitView
import kotlinx.coroutines.delay

suspend fun cursorBlinkCoroutine(view: CodeDigitView) {
    view.cursorPaint.color = Color.TRANSPARENT
    view.invalidate()
    delay(400)
    while (true) {
        view.cursorPaint.color = ContextCompat.getColor(view.context, 2131034193)
        view.invalidate()
        delay(400)
        view.cursorPaint.color = Color.TRANSPARENT
        view.invalidate()
        delay(400)
    }
}
