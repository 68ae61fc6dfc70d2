/*
 * Holds the state of one banner placed below anchorView: show defers building it to a pre-draw
 * listener that fills rootView and bannerLayout, and hide slides bannerLayout up by its height.
 */
package com.telvavik.deliveryguru.utils

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

class BannerOverlay(
    val activity: Activity,
    val anchorView: View,
) {
    var startTime: Long = 0L
    var message: String? = null
    var iconResId: Int = 0
    var action: ResultListener? = null
    var rootView: FrameLayout? = null
    var bannerLayout: LinearLayout? = null
    /**
     * Scratch buffer reused for getLocationOnScreen results.
     */
    val location: IntArray = IntArray(size = 2)

    public fun show() {
        anchorView.viewTreeObserver.addOnPreDrawListener(BannerPreDrawListener(this, 0))
    }

    fun hide() {
        bannerLayout?.let {
            it.animate().translationY(-it.height.toFloat())
                .setListener(BannerHiddenListener(this))
        }
    }
}
