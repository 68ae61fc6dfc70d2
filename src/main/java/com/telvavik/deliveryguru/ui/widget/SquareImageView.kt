/*
 * Measures the way ImageView normally does, then reuses the measured width as the height, so the
 * view's size follows the width the parent allows.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view whose height always equals its measured width.
 */
class SquareImageView(context: Context, set: AttributeSet?) : AppCompatImageView(context, set) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // super must run first, because it is what sets measuredWidth.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
