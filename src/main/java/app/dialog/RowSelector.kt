/*
 * Sets a view's clickability from the selector and, only when it is enabled, replaces the
 * background with the theme's selectableItemBackground. A disabled selector leaves the existing
 * background untouched, and new selectors start enabled.
 */
package app.dialog

import android.util.TypedValue
import android.view.View

/**
 * Built copy of the app kind of the R8-merged CollectionSelector (the rest of it is kotlin-reflect):
 * whether a row shows the theme's pressed selector and takes clicks itself. The animated dialog turns
 * it off for its link row, so only the link text reacts to touches.
 */
class RowSelector {
    var enabled: Boolean = true

    companion object {
        fun applySelector(view: View, selector: RowSelector) {
            view.isClickable = selector.enabled
            if (selector.enabled) {
                val value = TypedValue()
                // The true argument follows references, so resourceId names the drawable itself.
                view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
                view.setBackgroundResource(value.resourceId)
            }
        }
    }
}
