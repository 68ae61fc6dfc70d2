/*
 * A stateless Kotlin object whose single @JvmStatic helper lets Java and Kotlin callers switch a
 * view's visibility.
 */
package viewutils

import android.view.View

object ActivityContext {

    // A hidden view is GONE, so it takes no space in the layout
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
