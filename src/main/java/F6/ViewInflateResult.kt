/*
 * Carries the outcome of one inflation: the view, which may be null, plus the name, context and
 * attributes it was created with. Equality and hashing use all four fields and are null-safe for
 * view and attrs.
 */
package F6

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ViewInflateResult constructor(
    val view: View?,
    val name: String,
    val context: Context,
    val attrs: AttributeSet?
) {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return if (other is ViewInflateResult && view == other.view && name == other.name && context == other.context) {
                attrs == other.attrs
            } else {
                false
            }
        }

        return true
    }

    override fun hashCode(): Int {
        // A null view or attrs contributes 0. For example, a null view with null attrs gives
        // (name*31+context)*31.
        return (((((view?.hashCode() ?: 0) * 31 + name.hashCode()) * 31 + context.hashCode()) * 31 + (attrs?.hashCode() ?: 0)))
    }

    override fun toString(): String {
        return "InflateResult(view=${view}, name=${name}, context=${context}, attrs=${attrs})"
    }
}
