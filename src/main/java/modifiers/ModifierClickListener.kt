/*
 * Switches a checkable modifier row between zero and one serving, keeps the screen's group state
 * in step, and recalculates the total after every accepted click. A rejected click returns before
 * updateTotalPrice.
 */
package modifiers

import android.view.View
import com.telvavik.deliveryguru.data.api.models.ModifierSelectionType
import com.telvavik.deliveryguru.entity.ModifierGroup
import com.telvavik.deliveryguru.ui.modifiers.EditModifiersActivity
import com.telvavik.deliveryguru.ui.modifiers.EditModifiersActivity.Companion.setCheckVisible

/**
 * Click on a checkable modifier row. Built with the row first it serves a group where several
 * rows may be chosen, up to the group's maxCount when that is set; built with the group first it
 * serves a single-choice group, where choosing a row clears the others.
 */
class ModifierClickListener(
    val row: ModifierRow,
    val group: ModifierGroup,
    val activity: EditModifiersActivity,
    val singleChoice: Boolean
) : View.OnClickListener {

    constructor(row: ModifierRow, group: ModifierGroup, activity: EditModifiersActivity) : this(row, group, activity, false)

    constructor(group: ModifierGroup, row: ModifierRow, activity: EditModifiersActivity) : this(row, group, activity, true)

    override fun onClick(view: View) {
        if (row.count > 0) {
            // A required single choice stays chosen until another row is picked
            if (singleChoice && group.selectionType == ModifierSelectionType.OR_REQUIRED) return
            // Unchecking sets the row to 0 and leaves the group's required state as it was.
            row.count = 0
            row.view.setCheckVisible(false)
        } else {
            // For example, a maxCount of 2 with 2 servings already chosen in the group ignores the
            // click. A maxCount of 0 means there is no cap.
            if (!singleChoice && group.maxCount > 0 && activity.getGroupQuantity(group.id) >= group.maxCount) return
            row.count = 1
            row.view.setCheckVisible(true)
            // Runs in both modes, with the row that was just set to 1 passed in.
            activity.clearOtherSelections(row, group)
            // Once a row in the group is chosen, false is passed as the group's required state.
            activity.setGroupRequiredState(false, group.id)
        }
        activity.updateTotalPrice()
    }
}
