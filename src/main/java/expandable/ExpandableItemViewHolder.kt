/*
 * On click, the holder finds its row's entry in the adapter, edits the adapter's row list in
 * place, and notifies exactly the range it inserted or removed. Subclasses override setExpanded
 * and animateArrow to show the state.
 */
package expandable

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.menugroups.MenuGroupsAdapter

/**
 * Holder of a group row that opens and closes on click: opening puts the group's subgroups into
 * the adapter's rows right below it, closing takes them out again.
 */
abstract class ExpandableItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    @JvmField var expanded = false
    var adapter: MenuGroupsAdapter? = null

    open fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /**
     * [collapsing] is true when the group closes and false when it opens.
     */
    open fun animateArrow(collapsing: Boolean) {}

    override fun onClick(view: View) {
        // A holder that has not been given an adapter, or a row that isn't a group entry, ignores
        // the click.
        val adapter = adapter ?: return
        val position = bindingAdapterPosition
        val entry = adapter.getItem(position) as? MenuGroupListEntry ?: return
        val rows = adapter.mHost as ArrayList<Any>
        val children = entry.parentListItem.children
        if (expanded) {
            setExpanded(false)
            animateArrow(true)
            entry.expanded = false
            // For a group at position 2 with 3 subgroups, this clears rows 3 to 5, which must
            // still be exactly its children.
            rows.subList(position + 1, position + 1 + children.size).clear()
            adapter.notifyItemRangeRemoved(position + 1, children.size)
        } else {
            setExpanded(true)
            animateArrow(false)
            entry.expanded = true
            rows.addAll(position + 1, children)
            adapter.notifyItemRangeInserted(position + 1, children.size)
        }
    }
}
