/*
 * Every click, whatever kind holds, stores this row's index as the picker's selectedId and redraws
 * the selection; the choice only travels on when TargetClickListener flag 7 reads selectedId.
 */
package app.dialog

import android.view.View
import app.picker.OptionPicker

/**
 * Kind 0: a tapped row of the option dialog becomes the picker's choice; the dialog's confirm
 * button hands it on.
 */
class OptionClickListener(val owner: OptionPicker, val index: Int, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            else -> {
                owner.selectedId = index
                owner.updateSelection()
            }
        }
    }
}
