/*
 * getSize and draw measure with the same scaled paint copy, so the reserved width matches the
 * drawn tag.
 */
package app.restaurants.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import androidx.core.content.ContextCompat
import com.telvavik.deliveryguru.R
import dimens.DimensionUtils.dpF

/**
 * Draws the spanned text as a small tag: smaller white letters on a rounded background in the primary colour.
 */
class TagItem(context: Context) : ReplacementSpan() {

    private val backgroundColor = ContextCompat.getColor(context, R.color.colorPrimary)
    private val padding = 6.dpF
    private val radius = 4.dpF

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Width is the scaled text plus padding on both sides; fm is left unchanged, so line
        // height follows the original paint.
        return (tagPaint(paint).measureText(text, start, end) + 2 * padding).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val tagPaint = tagPaint(paint)
        val width = tagPaint.measureText(text, start, end) + 2 * padding
        // Drawing uses copies, so the paint passed in is left as it was for the rest of the line.
        val background = Paint(paint).apply { color = backgroundColor }
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + width, bottom.toFloat()), radius, radius, background)
        tagPaint.color = 0xFFFFFFFF.toInt()
        // The smaller letters sit on the line's centre rather than on its baseline.
        val baseline = (top + bottom) / 2f - (tagPaint.ascent() + tagPaint.descent()) / 2f
        canvas.drawText(text, start, end, x + padding, baseline, tagPaint)
    }

    private fun tagPaint(paint: Paint) = Paint(paint).apply { textSize = paint.textSize * 0.8f }
}
