/*
 * Detaches the banner when its hide animation ends by removing the owner's root view from the
 * activity's content frame. The !! throws if the activity has no content view.
 */
package com.telvavik.deliveryguru.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * Built copy of kind 7 of the R8-merged [app.core.AnimatorCallbackListener]: when the slide-out
 * ends, the banner is taken off the activity's content.
 */
class BannerHiddenListener(val owner: BannerOverlay) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        (owner.activity.findViewById<View>(android.R.id.content) as ViewGroup?)!!.removeView(owner.rootView)
    }
}
