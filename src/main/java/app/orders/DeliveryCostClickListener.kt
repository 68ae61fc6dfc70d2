/*
 * On click, detaches the delivery cost hint's root view from its parent.
 */
package app.orders

import android.view.View
import android.view.ViewGroup
import app.databinding.DeliveryCostBinding

/**
 * Click on a hint; [kind] selects what happens to [target]. Kind 12: the delivery cost hint on the
 * menu is dismissed.
 */
class DeliveryCostClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            12 -> {
                // Once detached, the parent is null and the ?. skips removeView, so a second click
                // does nothing.
                val root = (target as DeliveryCostBinding).root
                (root.parent as ViewGroup?)?.removeView(root)
            }
        }
    }
}
