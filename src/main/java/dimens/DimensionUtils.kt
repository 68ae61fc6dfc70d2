/*
 * Pixel values use the system resources' density and are truncated: at density 1.5, 3.dp is 4.5
 * and becomes 4, while 3.dpF stays 4.5.
 */
package dimens

import android.content.res.Resources

/**
 * Converts dp to pixels with the display density.
 */
object DimensionUtils {

    fun toPx(dp: Int): Int = toPxF(dp).toInt()

    fun toPxF(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    val Int.dp: Int
        get() = toPx(this)

    val Int.dpF: Float
        get() = toPxF(this)
}
