/*
 * A clickable span that passes each tap to a lambda.
 */
package auth

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A link inside a text: a tap runs [listener]. The look comes from the spans set beside it, so
 * this one leaves the text as drawn.
 */
class ClickSpan(private val listener: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        listener()
    }

    /**
     * Left empty, so unlike the default ClickableSpan the text is neither underlined nor
     * recoloured.
     */
    override fun updateDrawState(ds: TextPaint) {
    }
}
