/*
 * Collects a dialog's title, message, icon, buttons and button orientation. build then inflates a
 * custom layout and wraps it in an AlertDialog with the app's dialog theme. Text setters resolve
 * string resources at once through the context. addButton appends label and action pairs, each of
 * which becomes one inflated button in insertion order. Clicking any button runs its action and
 * then dismisses the dialog.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.telvavik.deliveryguru.R

/**
 * As a data class, its equals, hashCode and copy cover only the constructor properties. buttons
 * compare by DialogButton identity, because DialogButton does not override equals.
 */
data class AppDialogBuilder(
    val context: Context,
    var title: String? = null,
    var message: String? = null,
    var iconResId: Int? = null,
    var buttons: List<DialogButton> = emptyList(),
    // 1 = horizontal, 2 = vertical
    var buttonsOrientation: Int = 1
) {
    /**
     * icon, orientation and mode are delegated aliases with no storage of their own; orientation
     * and mode both read and write buttonsOrientation.
     */
    var icon: Int? by this::iconResId
    var orientation: Int by this::buttonsOrientation
    var mode: Int by this::buttonsOrientation

    /**
     * The decompiled default-arguments form: the last value is the mask of defaulted parameters,
     * and the buttons always start empty.
     */
    constructor(context: Context, title: String?, message: String?, iconResId: Int?, defaults: Int) :
        this(context, title, message, iconResId)

    fun setTitle(@StringRes resId: Int) {
        title = context.getString(resId)
    }

    fun setMessage(@StringRes resId: Int) {
        message = context.getString(resId)
    }

    fun setMessageResource(@StringRes resId: Int) = setMessage(resId)

    fun titleTextRes(@StringRes resId: Int) = setTitle(resId)

    fun messageTextRes(@StringRes resId: Int) = setMessage(resId)

    fun addButton(@StringRes resId: Int, action: () -> Unit) {
        // Builds a new list rather than mutating the old one, so a list obtained earlier from
        // buttons or shared through copy stays unchanged.
        buttons = buttons + DialogButton(context.getString(resId), action)
    }

    fun build(): AlertDialog {
        // Inflated without a parent, so the root's XML layout params are not applied; the
        // AlertDialog hosts the view instead.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_alert_dialog, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val layoutButtons = ViewBindings.findChildViewById<LinearLayoutCompat>(root, R.id.buttons)
            ?: missingView(R.id.buttons)
        val imageIcon = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.icon)
            ?: missingView(R.id.icon)
        val tvMessage = ViewBindings.findChildViewById<TextView>(root, R.id.msg)
            ?: missingView(R.id.msg)
        val tvTitle = ViewBindings.findChildViewById<TextView>(root, R.id.title)
            ?: missingView(R.id.title)
        val rootLayout = root as LinearLayout
        tvTitle.text = title
        // Title and message views are set to gone when their text is null or empty, so they take
        // no space.
        tvTitle.isVisible = !title.isNullOrEmpty()
        tvMessage.text = message
        tvMessage.isVisible = !message.isNullOrEmpty()
        imageIcon.isVisible = iconResId != null
        iconResId?.let { imageIcon.setImageResource(it) }
        // Only 2 gives vertical stacking; 1 and any other value give horizontal.
        if (buttonsOrientation == 2) {
            layoutButtons.orientation = LinearLayoutCompat.VERTICAL
        } else {
            layoutButtons.orientation = LinearLayoutCompat.HORIZONTAL
        }
        val builder = AlertDialog.Builder(context, R.style.Theme_Shtick_Dialog)
        builder.setView(rootLayout)
        // The dialog is created before the buttons so that each click listener can capture it for
        // dismiss.
        val dialog = builder.create()
        // Create a button for each action
        buttons.forEach { button ->
            val btn: AppCompatButton = LayoutInflater.from(context).inflate(
                R.layout.layout_alert_button, layoutButtons, false
            ) as AppCompatButton
            btn.text = button.label
            btn.setOnClickListener {
                // The action runs before dismiss, so the dialog is still showing while it runs,
                // and an exception from the action skips the dismiss.
                button.action()
                dialog.dismiss()
            }
            layoutButtons.addView(btn)

        }
        // Each build inflates new views, so calling it twice yields two independent dialogs that
        // share the same actions.
        return dialog
    }

    override fun toString(): String {
        // Values other than 1 and 2 print as null.
        val orientation = when (buttonsOrientation) {
            1 -> "HORIZONTAL"
            2 -> "VERTICAL"
            else -> "null"
        }
        return "AppDialogBuilder(context=$context, title=$title, message=$message, iconResId=$iconResId, " +
            "buttons=$buttons, buttonsOrientation=$orientation)"
    }
}
