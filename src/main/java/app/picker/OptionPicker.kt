/*
 * Holds the selection state for the dialog's rows; updateSelection syncs each row binding's
 * selected flag with selectedId.
 */
package app.picker

import android.content.Context
import app.ui.binding.BannerBinding as ItemOptionBinding

/**
 * A single-choice list shown in a dialog, one row per entry of [items]. [selectedId] is the index
 * of the chosen row; the dialog's confirm button hands it to [onSelected].
 */
class OptionPicker(
    context: Context,
    val items: List<String>,
    var selectedId: Int?,
    val onSelected: (Any?) -> Unit
) {
    /**
     * Bindings must be added in the order of items, since a binding's list index is compared with
     * selectedId.
     */
    val itemBindings = ArrayList<ItemOptionBinding>()

    /**
     * Marks the row at [selectedId] as selected and every other row as not selected.
     */
    fun updateSelection() {
        itemBindings.forEachIndexed { index, binding -> binding.root.isSelected = index == selectedId }
    }
}
