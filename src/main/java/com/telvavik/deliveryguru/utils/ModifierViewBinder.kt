/*
 * Creates the edge view once, in the constructor, and hands this binder to a layout-change
 * listener on the anchor. The public fields location, shadow, offset and gravity are the state
 * that listener is given. Without a parent, the binder holds no view and registers no listener.
 */
package com.telvavik.deliveryguru.utils

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cart.menu.LayoutChangeListener

/**
 * Adds the view of [layoutRes] (a shadow, or the checkout's loading overlay) to [parent] and keeps
 * it on the edge of [anchor]: below it for bottom gravity, above it for top gravity. The anchor's
 * layout changes move it (LayoutChangeListener kind 2), so it follows the anchor as that grows or
 * shrinks.
 */
class ModifierViewBinder(
    activity: Activity,
    val anchor: View,
    val parent: ViewGroup?,
    layoutRes: Int,
    val gravity: Int = Gravity.BOTTOM
) {
    /**
     * Shared buffer for the screen positions of the anchor and the parent.
     */
    val location = IntArray(2)
    var shadow: View? = null
    var offset = 0

    init {
        // Screens without the parent view get no shadow.
        if (parent != null) {
            // Inflating with the parent only supplies layout params. The view is then added by
            // hand, after the parent's existing children, so it is drawn on top of them.
            val view = LayoutInflater.from(activity).inflate(layoutRes, parent, false)
            parent.addView(view)
            shadow = view
            // The listener is registered only once shadow has been set, so it is never added
            // without a view to move.
            anchor.addOnLayoutChangeListener(LayoutChangeListener(2, this))
        }
    }
}
