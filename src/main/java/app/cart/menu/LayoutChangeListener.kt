/*
 * Reacts to layout changes in one of three ways chosen by kind, and each way expects its own
 * target type. Kind 0 pads a menu fragment's empty view, kind 1 posts a deferred action to a
 * carousel layout manager, and any other kind moves a shadow so it tracks its anchor.
 */
package app.cart.menu

import android.view.View
import android.view.ViewGroup
import app.cart.list.PostedViewAction as DispatchRunnable
import app.logging.LogUtils
import com.google.android.material.carousel.CarouselLayoutManager
import com.telvavik.deliveryguru.utils.ModifierViewBinder

/**
 * kind and target must agree, because a mismatched target fails its cast with ClassCastException
 * on the first layout.
 */
class LayoutChangeListener(private val kind: Int, private val target: Any) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (kind != 0) {
            if (kind == 1) {
                val carouselLayoutManager = target as CarouselLayoutManager
                // Equal old and new bounds mean nothing moved, so nothing is posted.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view!!.post(DispatchRunnable(8, carouselLayoutManager))
                    return
                }
                return
            }
            val modifierViewBinder = target as ModifierViewBinder
            val anchor = modifierViewBinder.anchor as View
            val parent = modifierViewBinder.parent as ViewGroup
            // 80 is Gravity.BOTTOM: the shadow follows the anchor's bottom edge
            val localDiff = if (modifierViewBinder.gravity == 80) {
                    // Both screen positions share the binder's location array, so the anchor value
                    // is read before the parent overwrites it. For example, an anchor at y 300
                    // with height 50 inside a parent at y 100 gives 250.
                    anchor.getLocationOnScreen(modifierViewBinder.location)
                    val anchorBottom = modifierViewBinder.location[1] + anchor.height
                    parent.getLocationOnScreen(modifierViewBinder.location)
                    anchorBottom - modifierViewBinder.location[1]
                } else {
                    // The top case lifts the shadow by its own height so it ends at the anchor's
                    // top: an anchor at 300, a parent at 100 and a shadow 8 high give 192.
                    anchor.getLocationOnScreen(modifierViewBinder.location)
                    val anchorTop = modifierViewBinder.location[1]
                    parent.getLocationOnScreen(modifierViewBinder.location)
                    anchorTop - modifierViewBinder.location[1] - modifierViewBinder.shadow!!.height
                }

            LogUtils.d(
                "shadow anchor changed position %b, %d, %d",
                localDiff != modifierViewBinder.offset,
                modifierViewBinder.offset,
                localDiff
            )
            // Skipping an unchanged offset keeps the shadow from calling requestLayout on every
            // pass.
            if (localDiff != modifierViewBinder.offset) {
                modifierViewBinder.offset = localDiff
                ((modifierViewBinder.shadow!!
                    .layoutParams as ViewGroup.MarginLayoutParams)).topMargin =
                    modifierViewBinder.offset
                modifierViewBinder.shadow!!.requestLayout()
            }
        } else {
            val menuFragment = target as MenuFragment
            val emptyView = menuFragment.binding!!.emptyView
            emptyView.setPadding(
                emptyView.paddingLeft,
                menuFragment.binding!!.menuRecyclerView.height,
                emptyView.paddingRight,
                emptyView.paddingBottom
            )
        }
    }
}
