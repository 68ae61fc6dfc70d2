/*
 * Turns each animator frame into a fake drag on the item detail pager. The activity's pageIndex
 * holds the last applied offset, so each frame drags only by the difference from the previous one.
 */
package app.ui.callbacks

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity

/**
 * Fake-drags the pager by the change in the animated percentage of [targetOffset].
 */
class FakeDragUpdateListener(
    private val activity: ItemDetailActivity,
    private val targetOffset: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.findViewById<ViewPager2>(R.id.pager).beginFakeDrag()
        // animatedValue is read as a percentage of targetOffset: a targetOffset of 500 with a
        // value of 40f gives 5.0 × 40 = 200.
        val offset = (targetOffset / 100.0 * animation.animatedValue as Float).toInt()
        // The change is negated before dragging, so moving from 150 to 200 drags by -50 pixels.
        val dragSpace = (offset - activity.pageIndex) * -1
        activity.findViewById<ViewPager2>(R.id.pager).fakeDragBy(dragSpace.toFloat())
        activity.pageIndex = offset
    }
}
