/*
 * Holds a root view and four child views found by fixed resource ids, and kind records which
 * layout filled it. Each static factory looks up its required children in order and throws on the
 * first one missing. The secondary constructor accepts a second root and drops it.
 */
package layouts

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

/**
 * Built copy of the view-binding kinds 9, 14 and 17 of the R8-merged app.holder.CheckoutErrorDialog:
 * kind 9 is the cards screen (list, content container, empty state, toolbar), kind 14 the included
 * empty state (image, button, title, message) and kind 17 the included toolbar (cart view, icon,
 * title, the toolbar itself).
 */
class IncludeBinding(
    @JvmField val rootLayout: ViewGroup,
    @JvmField val firstView: Any,
    @JvmField val secondView: Any,
    @JvmField val thirdView: Any,
    @JvmField val fourthView: Any,
    @JvmField val kind: Int
) : ViewBinding {

    /** The screen's root is passed twice; the second copy is not kept. */
    constructor(root: ViewGroup, first: Any, second: Any, third: Any, otherRoot: ViewGroup, last: Any, kind: Int) :
        this(root, first, second, third, last, kind)

    /**
     * primary, tertiary and delegate are aliases for rootLayout, secondView and fourthView.
     * firstView and thirdView have no alias.
     */
    val primary: ViewGroup
        get() = rootLayout

    val tertiary: Any
        get() = secondView

    val delegate: Any
        get() = fourthView

    /**
     * Returns the same object as primary.
     */
    override fun getRoot(): View {
        return rootLayout
    }

    companion object {
        @JvmStatic
        fun bindEmptyState(view: View): IncludeBinding {
            // id always holds the view currently being looked up, so the exception names the first
            // missing child.
            var id = 2131296648
            // findChildViewById searches the view's descendants. A null at any step skips every
            // later lookup and goes straight to the throw below.
            val image = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296648)
            if (image != null) {
                id = 2131296649
                val button = ViewBindings.findChildViewById<AppCompatButton>(view, 2131296649)
                if (button != null) {
                    id = 2131296653
                    val title = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296653)
                    if (title != null) {
                        id = 2131296656
                        val message = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296656)
                        if (message != null) {
                            // The included layout's root must be a ConstraintLayout, or the cast
                            // throws ClassCastException even when every child exists. The stored
                            // order is image, button, title, message, so tertiary is the button
                            // and delegate is the message.
                            return IncludeBinding(view as ConstraintLayout, image, button, title, message, 14)
                        }
                    }
                }
            }
            // getResourceName turns the id into its package:type/name form, so the message names
            // the resource rather than the raw number.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        @JvmStatic
        fun bindToolbar(view: View): IncludeBinding {
            var id = 2131296464
            // The cart view is kept as a plain View, so a view of any type with this id passes.
            val cartView = ViewBindings.findChildViewById<View>(view, 2131296464)
            if (cartView != null) {
                id = 2131296847
                // This child and two later ones are only checked for presence.
                if (ViewBindings.findChildViewById<View>(view, 2131296847) != null) {
                    id = 2131296848
                    val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296848)
                    if (icon != null) {
                        id = 2131296852
                        val title = ViewBindings.findChildViewById<TextView>(view, 2131296852)
                        if (title != null) {
                            id = 2131297099
                            if (ViewBindings.findChildViewById<TextView>(view, 2131297099) != null) {
                                id = 2131297258
                                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131297258) != null) {
                                    // The toolbar is both the root and the last view.
                                    val toolbar = view as Toolbar
                                    // The stored order is cart view, icon, title, toolbar, so
                                    // tertiary returns the icon and delegate returns the toolbar,
                                    // which is the same object as primary.
                                    return IncludeBinding(toolbar, cartView, icon, title, toolbar, 17)
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
