/*
 * Shows a dialog as a view laid over an activity's content frame rather than in its own window.
 * Its texts come from the fields, and the button, optional link and back key are wired to the
 * positive, negative and neutral actions. show fades the view in over 100 ms, and each action goes
 * through animateAndRun, which fades it out first unless animated is false. Set the texts before
 * show, because they are copied then; actions are read only when a click or key arrives.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBindings
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.styles.StyledTextView
import app.dialog.RowSelector as CollectionSelector
import databinding.DialogBinding
import app.dialog.RowSelector as TextViewUtils

class AnimatedDialog(val context: Context) {
    var title: String? = null
    var message: String? = null
    var buttonText: String? = null
    /**
     * Run when the main button is clicked; defaults to a no-op.
     */
    var positiveAction: () -> Unit = EmptyAction.EMPTY_ACTION_D
    var linkText: String? = null
    /**
     * Run when the link text is clicked.
     */
    var negativeAction: () -> Unit = EmptyAction.EMPTY_ACTION_B
    /**
     * Run when back is released while dismissOnBack is true.
     */
    var neutralAction: () -> Unit = EmptyAction.EMPTY_ACTION_C
    var dismissOnBack: Boolean = true
    /**
     * When false, actions run at once without the fade-out.
     */
    var animated: Boolean = true
    fun setMessage(i: Int) {
        message = context.getString(i)
    }

    fun setPositiveButton(i: Int, action: () -> Unit) {
        buttonText = context.getString(i)
        positiveAction = action
    }

    fun show(activity: Activity) {
        val activityContent = activity.findViewById<View>(android.R.id.content)
        val content = activityContent as ViewGroup
        val layoutInflater = LayoutInflater.from(content.context)
        // The content frame is passed as parent only for layout params. The view is attached later
        // with addView, after every child is bound.
        val root = layoutInflater.inflate(R.layout.layout_animated_dialog, content, false)
        // Each required child lookup fails fast with the missing view's resource name instead of
        // producing a partly bound dialog.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val layoutLink = ViewBindings.findChildViewById<LinearLayout>(root, R.id.layoutLink)
            ?: missingView(R.id.layoutLink)
        val descLink = ViewBindings.findChildViewById<StyledTextView>(root, R.id.descLink)
            ?: missingView(R.id.descLink)
        val descText = ViewBindings.findChildViewById<StyledTextView>(root, R.id.descText)
            ?: missingView(R.id.descText)
        val tvCaption = ViewBindings.findChildViewById<TextView>(root, R.id.caption)
            ?: missingView(R.id.caption)
        val tvMessage = ViewBindings.findChildViewById<TextView>(root, R.id.dialogMessage)
            ?: missingView(R.id.dialogMessage)
        val iconImage = ViewBindings.findChildViewById<ImageView>(root, R.id.iconImage)
            ?: missingView(R.id.iconImage)
        val button = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.button)
            ?: missingView(R.id.button)
        val tvTitle = ViewBindings.findChildViewById<TextView>(root, R.id.title)
            ?: missingView(R.id.title)
        val linearLayout = root as LinearLayout
        val dialogBinding =
            DialogBinding(linearLayout, layoutLink, descLink, descText, tvCaption, tvMessage, iconImage, button, tvTitle)
        tvTitle.text = title
        tvMessage.text = message
        val selector = CollectionSelector()
        selector.enabled = false
        TextViewUtils.applySelector(layoutLink, selector)
        button.text = buttonText
        button.setOnClickListener(ButtonClickListener(this, dialogBinding, 0))
        // The link row is shown and wired only when linkText has at least one character. Null or
        // empty leaves its visibility as the layout sets it.
        if (!(linkText == null || linkText!!.isEmpty())) {
            layoutLink.visibility = View.VISIBLE
            descLink.visibility = View.VISIBLE
            descLink.text = linkText
            descLink.setOnClickListener(ButtonClickListener(this, dialogBinding, 1))
        }
        content.addView(root)
        // The root must be focusable and hold focus so KeyDismissListener receives the back key.
        root.isFocusable = true
        root.isFocusableInTouchMode = true
        root.requestFocus()
        root.setOnKeyListener(KeyDismissListener(this, root))
        // Starts fully transparent and fades to opaque over 100 ms.
        root.alpha = 0f
        root.animate()
            .setDuration(100).alpha(1f)
    }

    /**
     * The action runs from the animator's end callback, so it runs only after the 100 ms fade.
     * This method itself leaves the faded view attached to its parent.
     */
    fun animateAndRun(view: View, action: () -> Unit) {
        if (!animated) {
            action.invoke()
            return
        }
        view.animate()
            .setDuration(100)
            .alpha(0f)
            .withEndAction { action.invoke() }
    }
}
