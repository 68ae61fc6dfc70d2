/*
 * Bundles menu data as four lists, read and written through Moshi under snake_case JSON keys.
 */
package com.telvavik.deliveryguru.entity

import com.squareup.moshi.Json
import com.telvavik.deliveryguru.data.api.models.MenuGroup
import com.telvavik.deliveryguru.data.api.models.Modifier
import com.telvavik.deliveryguru.data.api.models.ModifierGroupJson
import com.telvavik.deliveryguru.data.api.models.Tag

/**
 * Every list defaults to empty, so an instance built without arguments holds no null lists.
 */
data class MenuStorageModel(
    @Json(name = "menu_groups") val menuGroups: List<MenuGroup> = emptyList(),
    @Json(name = "menu_tags") val tags: List<Tag> = emptyList(),
    @Json(name = "modifiers") val modifiers: List<Modifier> = emptyList(),
    @Json(name = "modifier_groups") val modifierGroups: List<ModifierGroupJson> = emptyList())
