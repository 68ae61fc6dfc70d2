package app.views

import android.view.View

/**
 * True when the view lays out right to left.
 */
val View.isRtl: Boolean
    get() = layoutDirection == View.LAYOUT_DIRECTION_RTL
