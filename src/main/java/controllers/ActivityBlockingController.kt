/*
 * Keeps at most one overlay per controller, so isBlocking only checks whether that field is set.
 * block puts the layer on top of the content frame, and unblock takes it off and clears the field.
 */
package controllers

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.view.Gravity

/**
 * Blocks an activity's screen while work runs: a full-screen layer with a progress wheel covers
 * the content and swallows every touch until unblock.
 */
class ActivityBlockingController(val activity: Activity) {

    private var overlay: View? = null

    val isBlocking: Boolean
        get() = overlay != null

    /**
     * A second block while blocked changes nothing.
     */
    fun block() {
        if (overlay != null) return
        val layer = FrameLayout(activity).apply {
            // Being clickable and focusable makes the layer take taps and focus that would
            // otherwise reach the views beneath it.
            isClickable = true
            isFocusable = true
            addView(ProgressBar(activity), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Added last and at match-parent size, the layer is drawn above, and covers, every view
        // already in the content frame.
        content.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = layer
    }

    fun unblock() {
        val layer = overlay ?: return
        (layer.parent as? ViewGroup)?.removeView(layer)
        overlay = null
    }
}
