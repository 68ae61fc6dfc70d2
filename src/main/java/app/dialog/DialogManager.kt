/*
 * Each dialog passed to show is added to the list and given a new dismiss listener before it
 * appears. An observer on the activity's lifecycle waits for ON_DESTROY, then dismisses every
 * dialog still in the list and empties it. Dialogs shown any other way are never tracked.
 */
package app.dialog

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Shows the dialogs of one activity and keeps those still open, so they are dismissed when the
 * activity is destroyed instead of outliving its window.
 */
class DialogManager(val activity: AppCompatActivity) {
    val dialogs: MutableList<Dialog> = ArrayList()

    init {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // A copy is walked, since each dismiss can reach the listener that edits the list.
                for (dialog in dialogs.toList()) {
                    dialog.dismiss()
                }
                // Clearing after the loop leaves the list empty even if some dismiss did not
                // remove its dialog, so nothing stays listed after destroy.
                dialogs.clear()
            }
        })
    }

    /**
     * Replaces any dismiss listener the dialog had; the one set here drops it from the list.
     */
    fun show(dialog: AppCompatDialog) {
        // Added before show, so the dialog is tracked from the moment it appears.
        dialogs.add(dialog)
        dialog.setOnDismissListener(DismissListener(this, dialog))
        dialog.show()
    }
}
