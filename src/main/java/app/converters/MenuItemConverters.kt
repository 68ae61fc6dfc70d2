/*
 * Builds the menu screen's flat row list from a Menu in one call, keeping no state between calls.
 */
package app.converters

import app.cart.menu.MenuItemPair
import com.telvavik.deliveryguru.entity.Menu

object MenuItemConverters {

    /**
     * Flattens the menu into the rows of the menu list: for each visible top-level group its own
     * items, then the items of each of its visible subgroups, paired with the group (the sticky
     * header) and the subgroup (the subheader, null for the group's own items). Hidden items are
     * left out; items keep the order of the group's ids.
     */
    @JvmStatic
    fun convert(menu: Menu): ArrayList<MenuItemPair> {
        val rows = ArrayList<MenuItemPair>()
        // Read once and used by both loops, so a subgroup appears only if it is itself visible.
        val visibleGroups = menu.visibleGroups()
        for (group in visibleGroups) {
            // Subgroups give rows only through a top-level parent, and one listed by two parents
            // appears under both.
            if (!group.isTopLevelGroup) {
                continue
            }
            for (id in group.itemIds) {
                // An id with no item in the menu is dropped without error.
                val item = menu.getItem(id)
                if (item != null && !item.hidden) {
                    rows.add(MenuItemPair(item, group, null))
                }
            }
            // Subgroups come in visibleGroups order, not in the order of group.subgroups. Example:
            // group A with items 1, 2 and subgroup B with item 3 gives (1, A, null), (2, A, null),
            // (3, A, B).
            for (subgroup in visibleGroups) {
                if (!group.subgroups.contains(subgroup.id)) {
                    continue
                }
                for (id in subgroup.itemIds) {
                    val item = menu.getItem(id)
                    if (item != null && !item.hidden) {
                        rows.add(MenuItemPair(item, group, subgroup))
                    }
                }
            }
        }
        return rows
    }
}
