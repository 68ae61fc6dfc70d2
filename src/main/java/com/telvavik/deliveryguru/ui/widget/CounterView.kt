/*
 * Draws a circular counter badge with centred text. The constructor reads the circle size, the
 * padding and a style from XML attributes, applies that style, then applies a second style chosen
 * by a resource boolean. Each style sets both the background drawable and the text appearance
 * through setStyle. onMeasure uses the stored size and padding to keep one-character text in a
 * square and to widen longer text by the padding on both sides.
 */
package com.telvavik.deliveryguru.ui.widget

import androidx.core.widget.TextViewCompat as TextViewUtils
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.telvavik.deliveryguru.R
import app.ui2.CounterStyle

class CounterView(context: Context, set: AttributeSet?) : AppCompatTextView(context, set, 0) {
    private val circleSize: Int
    private val horizontalPadding: Int

    init {
        gravity = Gravity.CENTER

        val attributes = context.obtainStyledAttributes(set, R.styleable.CounterView)
        circleSize = attributes.getDimensionPixelSize(R.styleable.CounterView_circle_size, 0)
        horizontalPadding = attributes.getDimensionPixelSize(
            R.styleable.CounterView_horizontal_padding,
            0
        )

        val style = if (attributes.hasValue(R.styleable.CounterView_style)) {
            // The attribute int is used as an index into CounterStyle.values(), so 0 (also the
            // fallback when the attribute is absent) selects the first constant, and a value past
            // the last constant throws.
            attributes.getInt(R.styleable.CounterView_style, 0)
        } else {
            0
        }
        // Every attribute is read before this call, because the TypedArray must not be used after
        // it is recycled.
        attributes.recycle()

        setStyle(CounterStyle.values()[style])

        // The configuration decides between the outlined and the filled style.
        if (resources.getBoolean(R.bool.counter_outlined)) {
            setStyle(CounterStyle.OUTLINED)
        } else {
            setStyle(CounterStyle.FILLED)
        }
    }

    fun setStyle(style: CounterStyle) {
        setBackgroundResource(
            when (style) {
                CounterStyle.FILLED -> R.drawable.circle_red
                CounterStyle.OUTLINED -> R.drawable.circle_red_stroke
            }
        )

        TextViewUtils.setTextAppearance(
            this,
            when (style) {
                CounterStyle.FILLED -> R.style.TextStyle_Counter_Light
                CounterStyle.OUTLINED -> R.style.TextStyle_Counter_Dark
            }
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is fixed to the circle size; a single character keeps the view square.
        var widthMeasureSpec = widthMeasureSpec
        // Height is forced to an exact circleSize whatever the parent offers.
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY)
        when {
            text.length == 1 -> {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY)
            }
            else -> {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                // Width is the measured text width from the first pass plus padding on each side,
                // e.g. 20 px of text with 6 px padding gives an exact 32 px; empty text also takes
                // this branch.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth + horizontalPadding * 2, MeasureSpec.EXACTLY)
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
