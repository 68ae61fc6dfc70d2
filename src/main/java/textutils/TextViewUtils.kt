/*
 * Reads the fontPath attribute from either view attributes or a style resource and loads that
 * asset typeface through Calligraphy. isRtl checks the view's resolved layout direction.
 */
package textutils

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.telvavik.deliveryguru.R
import io.github.inflationx.calligraphy3.TypefaceUtils

/**
 * Fonts come from the Calligraphy fontPath attribute, as an asset path.
 */
object TextViewUtils {

    fun typefaceFromAttrs(context: Context, attrs: AttributeSet?): Typeface? {
        // Index 0 of the result is the only attribute requested. The string is read out before
        // recycle, so releasing the array first does not affect the load.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.fontPath))
        val fontPath = a.getString(0)
        a.recycle()
        // Without a fontPath attribute the result is null and no load is attempted.
        return fontPath?.let { TypefaceUtils.load(context.assets, it) }
    }

    fun typefaceFromStyle(styleRes: Int, context: Context): Typeface? {
        val a = context.obtainStyledAttributes(styleRes, intArrayOf(R.attr.fontPath))
        val fontPath = a.getString(0)
        a.recycle()
        return fontPath?.let { TypefaceUtils.load(context.assets, it) }
    }

    fun isRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
