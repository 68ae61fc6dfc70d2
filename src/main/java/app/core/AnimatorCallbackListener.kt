/*
 * Runs cleanup or sync work when an animation starts, ends or is cancelled, for many unrelated
 * animated targets through one listener class. The integer kind chosen at construction picks the
 * branch in each callback, and that branch casts the untyped target to the type it expects. Start
 * reacts to kinds 1, 2 and 13, cancel reacts to kinds 2 and 10, and end reacts to every kind from
 * 0 to 13. At end, any other kind is treated as an ExpandableTransformationBehavior. Kind 2
 * forwards all three callbacks to a ViewPropertyAnimatorListener, so that animator events reach a
 * listener written for view property animations.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.viewpager2.widget.ViewPager2
import app.cart.list.ValueAnimatorHolder
import app.coupons.CouponPanel
import app.drawable.TintedAnimatedDrawable
import app.graphics.AnimationEntry
import app.indicator.IndicatorAnimation
import app.lines.LineItem
import app.lines.LineView
import androidx.core.graphics.drawable.DrawableCompat as TintCompat
import androidx.core.view.ViewPropertyAnimatorListener as ViewAnimationListener
import app.views.SlideController
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.utils.BannerOverlay

/**
 * Each branch casts the target and then dereferences it with !!, so a null target, or a kind
 * paired with a target of the wrong type, throws only when the callback fires.
 */
class AnimatorCallbackListener : AnimatorListenerAdapter {

    /**
     * The value of this field sets the branch in every override, so it must match the type of
     * target given with it.
     */
    val kind: Int
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind; this.target = target
    }

    /**
     * The view argument is accepted but never stored. Only the callback is kept, under kind 2.
     */
    constructor(callback: ViewAnimationListener, view: View) {
        kind = 2; target = callback
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            1 -> {
                val holder = target as TintedAnimatedDrawable?
                val transformSet = ArrayList(holder!!.layers)
                for (i in transformSet.indices) {
                    val entryState = (transformSet[i] as AnimationEntry).state
                    val color = entryState.tintList
                    if (color != null) {
                        TintCompat.setTint(holder, color.getColorForState(entryState.stateSet, color.defaultColor))
                    }
                }
            }
            2 -> (target as ViewAnimationListener?)!!.onStart()
            // The panel content is cleared and the placeholder is shown while the animation runs.
            // The kind 13 end branch hides the placeholder again only when coupon text is present.
            13 -> {
                val panel = target as CouponPanel?
                panel!!.content.reset()
                panel.placeholder.visibility = View.VISIBLE
            }
            else -> super.onAnimationStart(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            // Ends the transition and then detaches this listener, so later runs of the same
            // animator no longer reach this transition.
            0 -> { (target as AnimatedTransition?)!!.end(); animator.removeListener(this) }
            1 -> {
                val holder = target as TintedAnimatedDrawable?
                val transformSet = ArrayList(holder!!.layers)
                for (i in transformSet.indices) {
                    val color = (transformSet[i] as AnimationEntry).state.tintList
                    if (color != null) TintCompat.setTintList(holder, color)
                }
            }
            2 -> (target as ViewAnimationListener?)!!.onEnd()
            3 -> {
                super.onAnimationEnd(animator)
                val itemDetailActivity = target as ItemDetailActivity?
                val binding = itemDetailActivity!!.binding
                val viewPager2 = binding.pager as ViewPager2?
                val viewPager2Impl = viewPager2!!.mFakeDragger
                val scrollEventAdapter = viewPager2Impl!!.mScrollEventAdapter
                val fakeDragging = scrollEventAdapter!!.mFakeDragging

                // Finishes the fake drag and lets the pager fling or snap to a page.
                if (fakeDragging) {
                    val state = scrollEventAdapter.mAdapterState
                    if (state != 1 || fakeDragging) {
                        scrollEventAdapter.mFakeDragging = false
                        scrollEventAdapter.updateScrollEventValues()
                        val scrollStarting = scrollEventAdapter.mScrollValues
                        // A zero offset means the pager rests exactly on a page. In that case a
                        // selection is dispatched only if the page differs from where the drag
                        // began, and then the state goes to 0 (idle) and the adapter resets.
                        // Otherwise the state goes to 2 (settling), and the fling or snap below
                        // completes the move.
                        if (scrollStarting.mOffsetPx == 0) {
                            val pagePosition = scrollStarting.mPosition
                            if (pagePosition != scrollEventAdapter.mDragStartPosition) {
                                scrollEventAdapter.dispatchSelected(pagePosition)
                            }
                            scrollEventAdapter.dispatchStateChanged(0)
                            scrollEventAdapter.resetState()
                        } else {
                            scrollEventAdapter.dispatchStateChanged(2)
                        }
                    }

                    val velocityTracker = viewPager2Impl.mVelocityTracker
                    // Velocity is computed in pixels per second (units of 1000 ms) and capped at
                    // the pager's maximum fling velocity.
                    velocityTracker!!.computeCurrentVelocity(1000, viewPager2Impl.mMaximumVelocity)
                    val xVelocity = velocityTracker.xVelocity.toInt()
                    val yVelocity = velocityTracker.yVelocity.toInt()
                    // When the RecyclerView declines to fling, for example because the velocity is
                    // below its minimum, the pager snaps to the nearest page instead. A zero
                    // distance on both axes means the page is already aligned, so nothing scrolls.
                    if (!viewPager2Impl.mRecyclerView.fling(xVelocity, yVelocity)) {
                        val snapPagerScrollListener = viewPager2Impl.mViewPager
                        val snapView = snapPagerScrollListener.mPagerSnapHelper.findSnapView(snapPagerScrollListener.mLayoutManager)
                        if (snapView != null) {
                            val calculated = snapPagerScrollListener.mPagerSnapHelper.calculateDistanceToFinalSnap(snapPagerScrollListener.mLayoutManager, snapView)
                            val position = calculated[0]
                            if (position != 0 || calculated[1] != 0) {
                                snapPagerScrollListener.mRecyclerView.l0(position, calculated[1], false)
                            }
                        }
                    }
                }
                // This runs after every end of a kind 3 animation, whether or not a fake drag was
                // active.
                itemDetailActivity.animationState = 0
            }
            4 -> (target as HideBottomViewOnScrollBehavior<*>?)!!.currentAnimator = null
            5 -> {
                // Moves the sheet to state 5, the hidden state, once its settle animation ends.
                // Layout is requested only if the weakly held sheet view is still alive.
                val behavior = target as BottomSheetBehavior<*>?
                behavior!!.setStateInternal(5)
                val ref = behavior.viewRef
                if (ref != null && ref.get() != null) {
                    ref.get()!!.requestLayout()
                }
            }
            // Commits each line by calling update() and then copying target into current, so the
            // next animation starts from the values just reached. The container is then refreshed
            // and redrawn.
            6 -> {
                val mcvTileContainer = target as LineView?
                val lineContainer = mcvTileContainer!!.lineHolder
                val lineList = lineContainer.items
                val arrayList = lineList as ArrayList<*>?
                for (i in arrayList!!.indices) {
                    val mcgLine = arrayList[i] as LineItem?
                    mcgLine!!.update()
                    mcgLine.current = mcgLine.target
                }
                mcvTileContainer.refresh()
                mcvTileContainer.invalidate()
            }
            // Removes the banner's overlay view from the activity's content root once the exit
            // animation finishes.
            7 -> { val v1 = target as BannerOverlay?; (v1!!.activity.findViewById<View>(android.R.id.content) as ViewGroup?)!!.removeView(v1.overlayView) }
            // Clears the holder's animator only if it is the one that just ended, so a newer
            // animator stored in the meantime is kept.
            8 -> { val v4 = target as ValueAnimatorHolder?; if ((v4!!.animator as ValueAnimator?) === animator) v4.animator = null }
            9 -> { val controller = target as SlideController?; controller!!.view.translationY = 0.0f; controller.setOffset(0f) }
            11 -> {
                val behavior = target as SideSheetBehavior<*>?
                behavior!!.setStateInternal(5)
                val ref = behavior.viewRef
                if (ref != null && ref.get() != null) {
                    ref.get()!!.requestLayout()
                }
            }
            // Resets the indicator and starts its animator again, so every end begins a new cycle
            // and the animation repeats until the animator is stopped elsewhere.
            12 -> {
                val indicator = target as IndicatorAnimation?
                indicator!!.resetState()
                indicator.animator.start()
            }
            13 -> {
                val p = target as CouponPanel?
                if ((p!!.root.findViewById<TextView>(R.id.available_coupon_container)).length() > 0) {
                    p.placeholder.visibility = View.GONE
                }
            }
            10 -> {
                // Kind 10 does the same cleanup here and in onAnimationCancel. A cancelled fling
                // therefore leaves no stale top animator or fling flag.
                val actionBarOverlayLayout = target as ActionBarOverlayLayout?
                actionBarOverlayLayout!!.mCurrentActionBarTopAnimator = null
                actionBarOverlayLayout.mAnimatingForFling = false
            }
            else -> { val widget = target as ExpandableTransformationBehavior?; widget!!.currentAnimation = null }
        }
    }

    /**
     * Android's Animator calls onAnimationEnd after onAnimationCancel, so kinds without a cancel
     * branch still get their end cleanup after a cancellation.
     */
    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            2 -> (target as ViewAnimationListener?)!!.onCancel()
            10 -> {
                val actionBarOverlayLayout = target as ActionBarOverlayLayout?
                actionBarOverlayLayout!!.mCurrentActionBarTopAnimator = null
                actionBarOverlayLayout.mAnimatingForFling = false
            }
            else -> super.onAnimationCancel(animator)
        }
    }
}
