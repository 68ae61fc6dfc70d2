package app.ui.menugroups

import com.telvavik.deliveryguru.data.api.models.MenuGroup

/**
 * A top-level menu group with its visible subgroups, in menu order; an empty [children] list
 * means the group opens directly instead of expanding.
 */
class MenuGroupParentItem(val group: MenuGroup, val children: List<MenuGroup>)
