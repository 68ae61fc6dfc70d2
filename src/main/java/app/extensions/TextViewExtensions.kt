/*
 * A one-line TextView extension that forwards the call to TextViewCompat.setTextAppearance.
 */
package app.extensions

import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

/**
 * Applies the text appearance [resId] on every API level.
 */
fun TextView.setTextAppearanceCompat(@StyleRes resId: Int) {
    TextViewCompat.setTextAppearance(this, resId)
}
