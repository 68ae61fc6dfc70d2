/*
 * A text view for one digit of a code entry that can draw a thin vertical cursor through its
 * center. setCursorEnabled starts or cancels a main-thread coroutine that flips the cursor paint's
 * alpha every 500 ms and redraws. onDraw draws the cursor only while cursorEnabled is set.
 * Detaching cancels the blink job and attaching restarts it.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import dimens.DimensionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CodeDigitView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, 0) {

    /**
     * This scope is never cancelled by the view itself; only the blink job is cancelled, through
     * setCursorEnabled(false) or when the view is detached from its window.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val cursorWidth = DimensionUtils.toPx(1)
    val cursorPaint = Paint()

    private var cursorEnabled = false

    private var cursorJob: Job? = null

    init {
        cursorPaint.color = ContextCompat.getColor(context, 2131034193)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The cursor starts at the horizontal center and is inset by DimensionUtils.toPx(8) from
        // the top and bottom.
        if (cursorEnabled) {
            canvas.drawRect(
                width / 2f,
                DimensionUtils.toPx(8).toFloat(),
                width / 2f + cursorWidth,
                height - DimensionUtils.toPx(8).toFloat(),
                cursorPaint
            )
        }
    }

    fun setCursorEnabled(enabled: Boolean) {
        // Repeating the current value does nothing, so enabling twice never starts a second blink
        // job.
        if (cursorEnabled == enabled) return
        cursorEnabled = enabled
        if (!enabled) {
            cursorJob?.cancel()
            invalidate()
        } else {
            // Blinks the cursor until the job is cancelled
            cursorJob = launchBlink()
        }
    }

    private fun launchBlink(): Job = scope.launch {
        while (true) {
            // Blinking works through alpha: at alpha 0 the rect is still drawn, just invisibly.
            cursorPaint.alpha = if (cursorPaint.alpha == 0) 255 else 0
            invalidate()
            delay(500)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cancelled the job but left cursorEnabled set, so blinking resumes here.
        if (cursorEnabled && cursorJob?.isActive != true) {
            cursorJob = launchBlink()
        }
    }

    override fun onDetachedFromWindow() {
        cursorJob?.cancel()
        super.onDetachedFromWindow()
    }

}
