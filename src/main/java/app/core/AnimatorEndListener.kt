/*
 * Tracks animator lifecycles for three uses chosen by kind: kind 0 keeps a transition's set of
 * running animators, kind 1 finishes a window insets animation, and any other kind schedules a
 * delayed banner action. The two-argument constructor fixes kind 0 and stores the transition in
 * view and the running-animator map in owner. As a result, start adds the animator to the
 * transition's current set, and end removes it from both collections.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.cart.list.PostedViewAction as DispatchRunnable
import androidx.collection.ArrayMap as RunningAnimatorMap
import androidx.core.view.WindowInsetsAnimationCompat as InsetsAnimation
import androidx.core.view.WindowInsetsAnimationCompat.Impl21 as InsetsCallbackDispatcher
import com.telvavik.deliveryguru.utils.BannerOverlay

class AnimatorEndListener : AnimatorListenerAdapter {

    val kind: Int
    val owner: Any?
    val view: Any?

    constructor(owner: Any?, view: View, kind: Int) {
        this.kind = kind; this.owner = owner; this.view = view
    }

    constructor(transition: AnimatedTransition, runningAnimators: RunningAnimatorMap) {
        kind = 0; view = transition; owner = runningAnimators
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            0 -> (view as AnimatedTransition).currentAnimators.add(animator)
            else -> super.onAnimationStart(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> { (owner as RunningAnimatorMap).remove(animator); (view as AnimatedTransition).currentAnimators.remove(animator) }
            1 -> {
                val holder = owner as InsetsAnimation?
                holder!!.impl.setFraction(1.0f)
                InsetsCallbackDispatcher.dispatchEnd(view as View)
            }
            else -> {
                val b = owner as BannerOverlay
                // The banner action is posted with startTime as a delay in milliseconds. A
                // startTime of 0 posts nothing.
                if (b.startTime != 0L) (view as View).handler.postDelayed(DispatchRunnable(19, b), b.startTime)
            }
        }
    }
}
