/*
 * Reads a font path from a style resource through the application's context and spans the given
 * range with that typeface.
 */
package fonts

import android.text.SpannableStringBuilder
import com.telvavik.deliveryguru.R
import dynamite.AppContainer
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils

/**
 * Font spans for text built in code, where the font of a text style is not applied by the
 * inflater.
 */
object FontSpans {

    /**
     * Gives the range the font that [style] names in its fontPath; a style without one leaves the
     * text as it is.
     */
    @JvmStatic
    fun applyStyleFont(builder: SpannableStringBuilder, style: Int, start: Int, end: Int) {
        val context = AppContainer.getContext()
        // Only fontPath is requested, so index 0 of the typed array holds that attribute.
        val attributes = context.obtainStyledAttributes(style, intArrayOf(R.attr.fontPath))
        val fontPath = attributes.getString(0)
        // The string is read before the array is recycled, since its values can't be read after
        // recycling.
        attributes.recycle()
        if (fontPath != null) {
            builder.setSpan(CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, fontPath)), start, end, 17)
        }
    }
}
