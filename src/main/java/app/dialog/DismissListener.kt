/*
 * Removes its dialog from the owning DialogManager's dialogs collection once that dialog is
 * dismissed.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDialog

class DismissListener(val owner: DialogManager, dialog: AppCompatDialog) :
    DialogInterface.OnDismissListener {
    val dialog: Dialog = dialog

    override fun onDismiss(dialogInterface: DialogInterface?) {
        // Uses the dialog captured at construction, not the interface passed in.
        owner.dialogs.remove(dialog)
    }
}
