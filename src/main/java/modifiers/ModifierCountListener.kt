/*
 * Adds or removes servings on a counter row within its limits, then refreshes the group's buttons
 * and the total after each accepted change.
 */
package modifiers

import com.telvavik.deliveryguru.data.api.models.Modifier
import com.telvavik.deliveryguru.entity.ModifierGroup
import com.telvavik.deliveryguru.ui.modifiers.EditModifiersActivity
import widgets.ClickListener

/**
 * Cart button of a counter modifier row: the main click takes the first serving, the start button
 * takes one off and the end button adds one, up to the modifier's maxCount and, when it is set, the
 * group's maxCount.
 */
class ModifierCountListener(
    val activity: EditModifiersActivity,
    val group: ModifierGroup,
    val row: ModifierRow,
    val modifier: Modifier,
    val kind: Int
) : ClickListener {

    override fun onMainClick() {
        add()
    }

    override fun onStartClick() {
        // At zero the start click does nothing, so count never goes below 0.
        if (row.count == 0) return
        row.count--
        update()
    }

    override fun onEndClick() {
        add()
    }

    fun add() {
        // For example, a modifier maxCount of 3 with a count of 3 stops here. The check below
        // compares the whole group's quantity with the group cap.
        if (row.count >= modifier.maxCount) return
        if (group.maxCount > 0 && activity.getGroupQuantity(group.id) >= group.maxCount) return
        row.count++
        activity.clearOtherSelections(row, group)
        activity.setGroupRequiredState(false, group.id)
        update()
    }

    fun update() {
        activity.updateGroupButtons(group, true)
        activity.updateTotalPrice()
    }
}
