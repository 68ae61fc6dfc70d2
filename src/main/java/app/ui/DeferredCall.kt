/*
 * Runs one deferred action on target, chosen by kind: a position callback, scrolling a menu
 * fragment's list, or setting a side sheet's state to position. The cast throws if target does not
 * match kind.
 */
package app.ui

import android.view.View
import app.cart.menu.MenuFragment
import com.google.android.material.sidesheet.SideSheetBehavior

class DeferredCall(
    val target: Any,
    val position: Int,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as PositionCallback).onPosition(position)
            // 将列表滚动到指定位置
            1 -> (target as MenuFragment).apply {
                val binding = binding!!
                binding.menuRecyclerView.layoutManager?.scrollToPosition(position)
            }
            else -> (target as SideSheetBehavior<*>).apply {
                setState(position)
            }
        }
    }
}
