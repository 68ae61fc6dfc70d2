/*
 * Stacks a title, a description and an optional subtitle from top to bottom, and trims the
 * description so the three fit the given height. onMeasure measures the subtitle first and gives
 * the title the height left over. It then lowers the description's maxLines until the description
 * fits below the title, or hides it. onLayout places the children using the same top margins.
 * onFinishInflate must run before either method, because it binds the lateinit views.
 */
package com.telvavik.deliveryguru.ui.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.telvavik.deliveryguru.R

class MenuDescriptionContainer(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0, 0) {
    lateinit var title: TextView
    lateinit var description: TextView
    var subtitle: TextView? = null
    /**
     * A line budget shared by the title and the description: the description starts with this
     * value minus the title's line count.
     */
    val maxDescriptionLines: Int = resources.getInteger(2131361841)

    override fun onFinishInflate() {
        super.onFinishInflate()
        title = findViewById(R.id.titleView)
        description = findViewById(R.id.description)
        // May be null when the layout has no subtitle. Both onMeasure and onLayout skip it in that
        // case.
        subtitle = findViewById(R.id.subtitle)
    }

    /**
     * Overrides the positions FrameLayout gave the children. For example, with a title 40 tall, a
     * description margin of 8 and a description 60 tall, the description spans 48 to 108, and a
     * subtitle with margin 4 starts at 112.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val width = right - left

        title.layout(0, 0, width, title.measuredHeight)
        var prevBottom = title.measuredHeight

        var layoutParams: ViewGroup.MarginLayoutParams? = null
        if (description.visibility == View.VISIBLE) {
            layoutParams = description.layoutParams as? ViewGroup.MarginLayoutParams
            prevBottom += (layoutParams?.topMargin ?: 0)
            description.layout(0, prevBottom, width, prevBottom + description.measuredHeight)
            prevBottom += description.measuredHeight
        } else {
            // A hidden description gets a zero-size frame so that no stale position remains.
            description.layout(0, 0, 0, 0)
        }

        subtitle?.let { subtitle ->
            layoutParams = subtitle.layoutParams as? ViewGroup.MarginLayoutParams
            prevBottom += layoutParams?.topMargin ?: 0
            subtitle.layout(0, prevBottom, width, prevBottom + subtitle.measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Height left for the title and description. For example, a height of 200 with a subtitle
        // 30 tall and a top margin of 10 leaves 160.
        var minHeight = height
        var layoutParams: ViewGroup.MarginLayoutParams? = null

        subtitle?.let { subtitle ->
            val subtitleHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
            subtitle.measure(widthMeasureSpec, subtitleHeightSpec)

            layoutParams = subtitle.layoutParams as? ViewGroup.MarginLayoutParams
            minHeight -= subtitle.measuredHeight + (layoutParams?.topMargin ?: 0)
        }

        val titleHeightSpec = MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.AT_MOST)
        title.measure(widthMeasureSpec, titleHeightSpec)

        layoutParams = description.layoutParams as? ViewGroup.MarginLayoutParams
        // The title's height plus the description's top margin, which is the space taken before
        // the description starts.
        val usedTitleHeight = title.measuredHeight + (layoutParams?.topMargin ?: 0)

        val titleLineCount = title.lineCount
        var descriptionLines = maxDescriptionLines - titleLineCount
        // Reset on each pass so that a description hidden earlier is tried again when more room is
        // available.
        description.visibility = View.VISIBLE
        val descriptionSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // Reduce the description's line count until it fits below the title, hiding it when no room is left
        while (true) {
            // Fewer than two lines left hides the description. For example, a budget of 5 with a
            // three-line title starts at 2 lines, and one failed fit hides it.
            if (descriptionLines <= 1) {
                description.visibility = View.GONE
                break
            }
            description.maxLines = descriptionLines
            description.measure(widthMeasureSpec, descriptionSpec)
            // Measured with an unspecified height, the description reports its natural height at
            // the current maxLines. That height is compared with the room left below the title.
            if (description.measuredHeight <= minHeight - usedTitleHeight) {
                break
            }
            descriptionLines--
        }
        setMeasuredDimension(width, height)
    }
}
