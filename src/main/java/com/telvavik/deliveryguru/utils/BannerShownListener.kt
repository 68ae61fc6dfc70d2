/*
 * Schedules the banner's automatic hide when its show animation ends, posting owner.hide() on the
 * shown view's handler after startTime milliseconds.
 */
package com.telvavik.deliveryguru.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Built copy of the banner kind of the R8-merged [app.core.AnimatorEndListener]: once the banner
 * has slid in, its hide is posted after [BannerOverlay.startTime] ms (what kind 19 of
 * [app.cart.list.PostedViewAction] runs).
 */
class BannerShownListener(val owner: BannerOverlay, val view: View) : AnimatorListenerAdapter() {

    /**
     * With a startTime of 3000, hide runs three seconds after the slide-in finishes.
     */
    override fun onAnimationEnd(animator: Animator) {
        // A startTime of 0 means nothing is reposted.
        if (owner.startTime != 0L) view.handler.postDelayed({ owner.hide() }, owner.startTime)
    }
}
