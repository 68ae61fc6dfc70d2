/*
 * Carries the inputs of one view inflation: the view name, the context, the optional attributes
 * and parent, and the fallback creator. Equality compares all five fields and treats null attrs or
 * parent as equal to null. Two requests with equal fields therefore match as map or set keys.
 */
package F6

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.github.inflationx.viewpump.FallbackViewCreator

class ViewInflateRequest constructor(
    val name: String,
    val context: Context,
    val attrs: AttributeSet?,
    val parent: View?,
    val fallbackViewCreator: FallbackViewCreator
) {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return if (other is ViewInflateRequest && name == other.name && context == other.context && attrs == other.attrs && parent == other.parent) {
                fallbackViewCreator == other.fallbackViewCreator
            } else {
                false
            }
        }

        return true
    }

    override fun hashCode(): Int {
        // This is a 31-multiplier fold in which a null attrs or parent adds 0. For example, with
        // both null the result is (name*31+context)*29791 plus the creator's hash.
        return (((((name.hashCode() * 31 + context.hashCode()) * 31 + (attrs?.hashCode() ?: 0)) * 31 + (parent?.hashCode() ?: 0)) * 31 + fallbackViewCreator.hashCode()))
    }

    override fun toString(): String {
        return "InflateRequest(name=${name}, context=${context}, attrs=${attrs}, parent=${parent}, fallbackViewCreator=${fallbackViewCreator})"
    }
}
