/*
 * Runs one of four view actions, chosen by kind, when the posted runnable fires. These are
 * scrolling the cart activity to its bottom, running an 800 ms animator over the item detail
 * pager, laying out a carousel again, or hiding a banner. The target must be of the type its
 * branch casts to, or the cast throws ClassCastException.
 */
package app.cart.list

import android.animation.ValueAnimator
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import app.core.FakeDragEndListener as AnimatorCallbacks
import app.ui.callbacks.FakeDragUpdateListener as PagerHintListener
import com.google.android.material.carousel.CarouselLayoutManager
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.utils.BannerOverlay

/**
 * Built copy of kinds 0, 4, 8 and 19 of the R8-merged [DispatchRunnable]: work posted to a view or
 * handler; target must be the type the matching branch casts it to.
 */
class PostedViewAction(
    private val kind: Int,
    private val target: Any
) : Runnable {

    override fun run() {
        // Any kind other than 0, 4 and 8 falls through to the banner branch.
        when (kind) {
                // 130 is View.FOCUS_DOWN: the cart scrolls to its totals at the bottom.
                0 -> { val b = target as CartActivity
                    val f0 = b.binding
                    (f0.scrollView as NestedScrollView).fullScroll(130) }
                4 -> { val b = target as ItemDetailActivity
                    // The width is read when the action runs. The pager must exist in the
                    // activity, or the !! throws.
                    val width: Int = b.findViewById<ViewPager2>(R.id.pager)!!.width
                    // The animator drives a 0 to 10 float over 800 ms, and the listener uses the
                    // pager width captured here.
                    val animator = ValueAnimator.ofFloat(0.0f, 10.0f)
                    animator.addUpdateListener(PagerHintListener(b, width))
                    animator.addListener(AnimatorCallbacks(3, b))
                    animator.duration = 800L
                    // ValueAnimator.start() needs a thread with a Looper, which a posted runnable
                    // has.
                    animator.start() }
                // The carousel's keylines are worked out again on the next layout pass.
                8 -> (target as CarouselLayoutManager).requestLayout()
                // The banner hides once its display time has passed.
                else -> (target as BannerOverlay).hide()
        }
    }
}
