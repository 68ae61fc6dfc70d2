/*
 * Draws the dots itself in onDraw from three inputs: the pager's current item, the dot count and a
 * position mapper. attach stores these and registers a page-change callback built with this view.
 * Every change of state ends in invalidate, so the row is redrawn.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.collection.PageSpec
import app.ui.callbacks.PageSelectionCallback as PageChangeRouter
import dimens.DimensionUtils.dp
import dimens.DimensionUtils.dpF

/**
 * A row of dots under a pager, one per page, the current page's dot filled.
 */
class CirclePageIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 1.dpF
    }
    /**
     * radius and gap are converted from dp to pixels once, when the view is constructed.
     */
    private val radius = 3.dpF
    private val gap = 8.dpF

    private var pager: ViewPager2? = null
    private var pageSpec: PageSpec? = null
    /**
     * After setup, this lambda takes precedence over pageSpec in onDraw, even though setup also
     * stores a PageSpec.
     */
    private var pageOf: ((Int) -> Int)? = null
    private var count = 0

    /**
     * Follows [pager]: a selected page only redraws the dots, and [spec] maps the pager's
     * position onto one of [count] dots.
     */
    fun attach(pager: ViewPager2, count: Int, spec: PageSpec) {
        this.pager = pager
        this.pageSpec = spec
        this.count = count
        pager.registerOnPageChangeCallback(PageChangeRouter(4, this))
        invalidate()
    }

    /**
     * Follows [pager] like [attach], with [pageOf] mapping the pager's position onto one of
     * [count] dots.
     */
    fun setup(pager: ViewPager2, count: Int, pageOf: (Int) -> Int) {
        this.pageOf = pageOf
        attach(pager, count, PageSpec(count, false))
    }

    fun setCount(count: Int) {
        this.count = count
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height fits one dot plus 2dp and the padding. At 2 px per dp that is 6*2 + 4 = 16 px
        // plus padding, and resolveSize keeps it unless the parent's spec forces another size.
        val height = paddingTop + paddingBottom + 2 * radius.toInt() + 2.dp
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no dots there is nothing to draw, and this check also keeps position % count from
        // dividing by zero.
        if (count <= 0) {
            return
        }
        val position = pager?.currentItem ?: 0
        // The lambda from setup wins, then the PageSpec, then plain modulo. With 3 dots and no
        // mapper, page 7 lights dot 1. Before attach, the position is 0.
        val current = pageOf?.invoke(position) ?: pageSpec?.pageOf(position) ?: position % count
        // The dots are centred as one row.
        val rowWidth = count * 2 * radius + (count - 1) * gap
        // For example, 3 dots with a 6 px radius and a 16 px gap give a 68 px row. In a 200 px
        // view the centres fall at 72, 100 and 128.
        var x = (width - rowWidth) / 2 + radius
        val y = height / 2f
        for (index in 0 until count) {
            canvas.drawCircle(x, y, radius, if (index == current) fillPaint else strokePaint)
            x += 2 * radius + gap
        }
    }
}
