/*
 * Describes one menu item as received from the API, with Moshi @Json annotations mapping
 * snake_case keys onto the properties. Every property has a default, so an item can be built with
 * no arguments. Tags and modifier groups are referenced by Long id rather than nested.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * Proteins, fats, carbohydrates and weight are kept as strings while calories is an Int; only
 * weight may be null, and minCount and maxCount default to 1 and 99.
 */
class MenuItemJson(
    @Json(name = "id")
    val id: Long = 0,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "description")
    val description: String = "",
    @Json(name = "full_composition")
    val composition: String = "",
    @Json(name = "price")
    val price: BigDecimal = BigDecimal.ZERO,
    @Json(name = "calories")
    val calories: Int = 0,
    @Json(name = "proteins")
    val proteins: String = "",
    @Json(name = "fats")
    val fats: String = "",
    @Json(name = "carbohydrates")
    val carbohydrates: String = "",
    @Json(name = "kind_of_nutritional_value")
    val nutritionalValueType: String = "",
    @Json(name = "weight")
    val weight: String? = null,
    @Json(name = "menu_tags_ids")
    val tagIds: List<Long> = emptyList(),
    @Json(name = "image")
    val image: ItemImageJson = ItemImageJson(),
    @Json(name = "modifier_groups_ids")
    val modifierGroupIds: List<Long> = emptyList(),
    @Json(name = "hidden")
    val hidden: Boolean = false,

    @Json(name = "min_count")
    val minCount: Int = 1,
    @Json(name = "max_count")
    val maxCount: Int = 99,
)
