/*
 * Groups modifiers for display: the modifiers property lists Long ids matching Modifier.id, while
 * selectionType, name and label may be null.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

/**
 * minCount and maxCount default to 0, as in Modifier.
 */
class ModifierGroupJson(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "name") val name: String? = null,
    @Json(name = "label") val label: String? = null,
    @Json(name = "show_images") val showImages: Boolean = false,
    @Json(name = "modifiers") val modifiers: List<Long> = emptyList(),
    @Json(name = "modifier_selection_type") val selectionType: ModifierSelectionType? = null,
    @Json(name = "min_count") val minCount: Int = 0,
    @Json(name = "max_count") val maxCount: Int = 0
)
