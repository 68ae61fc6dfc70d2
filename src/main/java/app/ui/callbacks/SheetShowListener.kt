package app.ui.callbacks

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * On show, passes the fragment's view height, or 0 when the view is not created yet.
 */
class SheetShowListener(val dialog: BottomSheetDialog, val fragment: ItemDialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        dialog.behavior.J = true
        val bottomSheetBehavior = dialog.behavior
        val fragmentView = fragment.view
        bottomSheetBehavior.J(if (fragmentView != null) fragmentView.height else 0)
        dialog.behavior.K(3)
    }

}
