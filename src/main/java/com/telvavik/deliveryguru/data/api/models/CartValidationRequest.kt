/*
 * Request body for cart validation, serialized by Moshi under snake_case keys. It sends the promo
 * actions and menu items with their modifiers, the price totals and an optional location. Amounts
 * travel as strings, ids as Long and counts as Int.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as JsonField

/**
 * The Kotlin names differ from the JSON keys: itemsPrice is sent as total_items and totalPrice as
 * total_sum.
 */
class CartValidationRequest(
    @JsonField(name = "promo_actions") val promoActions: List<PromoAction>,
    @JsonField(name = "menu_items") val menuItems: List<MenuItem>,
    @JsonField(name = "total_items") val itemsPrice: String,
    @JsonField(name = "total_sum") val totalPrice: String,
    @JsonField(name = "total_discount") val totalDiscount: String,
    @JsonField(name = "promocodes") val promocodes: List<String>,
    @JsonField(name = "latitude") val latitude: Double?,
    @JsonField(name = "longitude") val longitude: Double?
) {
    class PromoAction(
        @JsonField(name = "id") val id: Long,
        @JsonField(name = "name") val name: String?,
        @JsonField(name = "discount") val discount: String?,
        @JsonField(name = "percent") val percent: Int
    )

    /**
     * Each menu item carries its own modifier list, so modifiers are sent per line rather than at
     * top level.
     */
    class MenuItem(
        @JsonField(name = "id") val id: Long,
        @JsonField(name = "count") val count: Int,
        @JsonField(name = "price") val price: String,
        @JsonField(name = "modifiers") val modifiers: List<Modifier>
    )

    class Modifier(
        @JsonField(name = "id") val id: Long,
        @JsonField(name = "price") val price: String?,
        @JsonField(name = "count") val count: Int,
        @JsonField(name = "quantitative") val quantitative: Boolean,
        @JsonField(name = "master") val master: Boolean
    )

}
