/*
 * Watches the soft keyboard by measuring the window's visible frame each time the anchor's root
 * view lays out, and hides it through the anchor's window token. hide does nothing until attach
 * has stored an anchor. Every attach adds one more layout listener, and all of them share the
 * keyboardShown flag.
 */
package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * Tells when the soft keyboard opens or closes. The window is taken to hold a keyboard when less
 * than 85% of the root view is left visible; the callback runs only on a change.
 */
class KeyboardHelper() {
    private var keyboardShown = false
    private var anchor: View? = null

    /**
     * The login screen passes a kind; it doesn't change behaviour.
     */
    constructor(kind: Int) : this()

    /**
     * With resizeWindow the window is set to resize for the keyboard, so the visible frame follows
     * it.
     */
    fun attach(activity: Activity, anchor: View, resizeWindow: Boolean, onChange: ((Boolean) -> Unit)?) {
        if (resizeWindow) {
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        this.anchor = anchor
        val root = anchor.rootView
        root.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            // For example, a root height of 2000 gives a threshold of 1700, so a visible height of
            // 1100 counts as shown and 1900 as hidden. A root not yet laid out, with height 0,
            // always counts as hidden.
            val shown = root.height > 0 && visible.height() < root.height * 0.85f
            // Only changes are reported, so repeated layouts in the same keyboard state do not
            // call onChange again.
            if (shown != keyboardShown) {
                keyboardShown = shown
                onChange?.invoke(shown)
            }
        })
    }

    /**
     * Same as attach, except that the callback can't be null.
     */
    fun observe(activity: Activity, anchor: View, resizeWindow: Boolean, onChange: (Boolean) -> Unit) =
        attach(activity, anchor, resizeWindow, onChange)

    /**
     * Closes the keyboard of the attached window; does nothing before attach.
     */
    fun hide() {
        val view = anchor ?: return
        val manager = view.context.getSystemService(InputMethodManager::class.java)
        // Flag 0 asks for a plain hide. If the service is null, the keyboard is left as it is.
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
