/*
 * Menu group node that links to menu item ids, child group ids and an optional parent id, so
 * groups form a tree that is resolved by id lookups.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class MenuGroup(
        @Json(name = "id")
        val id: Long = 0L,
        @Json(name = "image_url")
        val imageUrl: String? = null,
        @Json(name = "name")
        val name: String? = null,
        @Json(name = "menu_items_ids")
        val itemIds: List<Long> = emptyList(),
        @Json(name = "child_ids")
        val subgroups: List<Long> = emptyList(),
        @Json(name = "parent_id")
        val parentId: Long? = null /// parent composite
) {
    /**
     * Only a null parentId marks a root, so a parentId of 0 still counts as a child group.
     */
    val isTopLevelGroup get() = parentId == null
}
