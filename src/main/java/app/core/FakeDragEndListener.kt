/*
 * Reacts to the end of an animation on the dish detail screen by ending the photo pager's fake
 * drag, if one is still running.
 */
package app.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.viewpager2.widget.ViewPager2
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity

/**
 * Built copy of kind 3 of the R8-merged [AnimatorCallbackListener]: when the dish photos' swipe hint
 * ends, the pager's fake drag is finished, so that it settles on a page.
 */
class FakeDragEndListener(val kind: Int, val target: Any) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        super.onAnimationEnd(animator)
        // The pager is looked up on each end; a target that is not an ItemDetailActivity throws
        // ClassCastException, and a missing pager fails on the next line.
        val pager = (target as ItemDetailActivity).findViewById<ViewPager2>(R.id.pager)
        // Checked first so that a drag that has already ended is left alone.
        if (pager.isFakeDragging) {
            pager.endFakeDrag()
        }
    }
}
