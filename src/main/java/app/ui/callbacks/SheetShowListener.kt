/*
 * When the sheet shows, it skips the collapsed state, takes its peek height from the fragment
 * view, and sets the state to 3.
 */
package app.ui.callbacks

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetShowListener(val dialog: BottomSheetDialog, val fragment: ItemDialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        dialog.behavior.skipCollapsed = true
        val bottomSheetBehavior = dialog.behavior
        val fragmentView = fragment.view
        // The peek height is 0 if the fragment has no view yet.
        bottomSheetBehavior.peekHeight = if (fragmentView != null) fragmentView.height else 0
        dialog.behavior.state = 3
    }

}
