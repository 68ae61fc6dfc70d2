/*
 * Bundles the menu payload into five flat lists, each defaulting to empty; items, modifier groups
 * and modifiers refer to one another by id rather than by nesting.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

class MenuResponse(
    @Json(name = "menu_groups") val menuGroups: List<MenuGroup> = emptyList(),
    @Json(name = "menu_items") val menuItems: List<MenuItemJson> = emptyList(),
    @Json(name = "menu_tags") val tags: List<Tag> = emptyList(),
    @Json(name = "modifiers") val modifiers: List<Modifier> = emptyList(),
    @Json(name = "modifier_groups") val modifierGroups: List<ModifierGroupJson> = emptyList(),

    )
