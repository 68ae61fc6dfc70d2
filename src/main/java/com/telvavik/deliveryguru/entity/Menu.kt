package com.telvavik.deliveryguru.entity

import com.telvavik.deliveryguru.data.api.models.MenuGroup
import app.data.local.MenuItem2

/**
 * Contains menu groups and menu items.
 *
 * @param groups all menu groups.
 * @param items  all menu items.
 */
class Menu(val groups: List<MenuGroup>, val items: List<MenuItem2>) {

    /**
     * Scans every item, so each call costs O(items). A group with empty itemIds is never satisfied
     * here.
     */
    private fun groupHasVisibleItems(group: MenuGroup): Boolean {
        if (items.isNotEmpty()) {
            for (item in items) {
                if (!item.hidden && group.itemIds.contains(item.id)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Items whose `hidden` property is `true` are hidden and
     * should never be shown.
     *
     * Groups will be visible if:
     * - it includes at least one visible item;
     * - or one of its direct subgroups includes at least one visible item;
     *
     * @param group to be checked.
     *
     * @return true if group is not hidden.
     */
    private fun isGroupVisible(group: MenuGroup): Boolean {
        // Only direct subgroups count. If A contains B, B contains C, and only C has visible
        // items, then B is visible but A is not.
        val subgroups = ArrayList<MenuGroup>()
        for (g in groups) {
            if (group.subgroups.contains(g.id)) {
                subgroups.add(g)
            }
        }

        if (!groupHasVisibleItems(group)) {
            if (subgroups.isNotEmpty()) {
                for (subgroup in subgroups) {
                    if (groupHasVisibleItems(subgroup)) return true
                }
            }

            return false
        }

        return true
    }

    /**
     * Gets menu group by id.
     *
     * @param id group
     */
    fun getGroup(id: Long): MenuGroup? {
        for (g in groups) {
            if (g.id == id) return g
        }

        return null
    }

    /**
     * Gets menu item by id.
     *
     * @param id item
     */
    fun getItem(id: Long): MenuItem2? {
        for (i in items) {
            if (i.id == id) return i
        }

        return null
    }

    /**
     * @return `true` if menu is empty.
     */
    fun isEmpty(): Boolean {
        // Only items are checked, so a menu with groups but no items counts as empty.
        return items.isEmpty()
    }

    /**
     * Keeps the order of groups. Cost is roughly groups × (groups + subgroups × items).
     */
    fun visibleGroups(): List<MenuGroup> =
        ArrayList<MenuGroup>().apply {
            for (group in groups) {
                if (isGroupVisible(group)) {
                    add(group)
                }
            }
        }
}
