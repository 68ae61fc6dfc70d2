/*
 * Describes one modifier group and its selection limits, mapped through Moshi under keys that
 * match the field names.
 */
package com.telvavik.deliveryguru.entity

import com.squareup.moshi.Json
import com.telvavik.deliveryguru.data.api.models.Modifier
import com.telvavik.deliveryguru.data.api.models.ModifierSelectionType

/**
 * Both counts default to 0, and nothing here checks them against each other or against the
 * modifiers list.
 */
class ModifierGroup(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "name") val name: String? = null,
    @Json(name = "label") val label: String? = null,
    @Json(name = "showImages") val showImages: Boolean = false,
    @Json(name = "selectionType") val selectionType: ModifierSelectionType? = null,
    @Json(name = "maxCount") val maxCount: Int = 0,
    @Json(name = "minCount") val minCount: Int = 0,
    @Json(name = "modifiers") val modifiers: List<Modifier> = emptyList()
)
