/*
 * Builds a non-focusable popup around the inflated layout in the constructor, and shows it only
 * after the root's next layout. dismiss closes it from outside.
 */
package com.telvavik.deliveryguru.utils

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A hint bubble from [layoutRes] shown next to [anchor] once [root] is laid out; [gravity] is
 * Gravity.TOP to show it above the anchor, anything else below. A tap anywhere dismisses it.
 */
class HintPopup(activity: Activity, anchor: View, root: ViewGroup, layoutRes: Int, gravity: Int) {

    private val popup: PopupWindow

    init {
        val content = activity.layoutInflater.inflate(layoutRes, root, false)
        // Measuring with UNSPECIFIED gives the content's natural height, which the above-anchor
        // offset needs before the popup has been shown.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popup.isOutsideTouchable = true
        popup.setTouchInterceptor { _, _ ->
            popup.dismiss()
            // Returning false lets the touch still go on to its target after the popup closes.
            false
        }
        // Showing waits for the root's layout, so the anchor has its final position.
        root.post {
            // A finishing activity can no longer show the popup, so in that case nothing is shown.
            if (!activity.isFinishing) {
                // For example, a 40 px anchor and 100 px of content give -140, which lifts the
                // popup from below the anchor's bottom edge to just above its top.
                val offsetY = if (gravity == Gravity.TOP) -(anchor.height + content.measuredHeight) else 0
                popup.showAsDropDown(anchor, 0, offsetY)
            }
        }
    }

    fun dismiss() {
        popup.dismiss()
    }
}
