/*
 * parentListItem is lateinit: reading it before it is set throws
 * UninitializedPropertyAccessException.
 */
package expandable

import app.ui.menugroups.MenuGroupParentItem

/**
 * One row of the menu groups list that stands for a top-level group; [expanded] is true while its
 * subgroups are shown below it.
 */
class MenuGroupListEntry {
    lateinit var parentListItem: MenuGroupParentItem
    var expanded = false
}
