/*
 * Handles the back key for an AnimatedDialog's overlay view.
 */
package app.dialog

import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

class KeyDismissListener(
    val owner: AnimatedDialog,
    view: LinearLayout
) : View.OnKeyListener {
    val view: View = view

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes both key-down and key-up of back, even when dismissOnBack is
        // false. The neutral action runs only on key-up, so one press fires it once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (owner.dismissOnBack && event?.action == KeyEvent.ACTION_UP) {
                owner.animateAndRun(view, owner.neutralAction)
            }
            return true
        }
        return false
    }
}
