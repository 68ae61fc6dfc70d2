/*
 * Server answer to cart validation, parsed by Moshi into warnings, the validated cart, shipping
 * methods and default order values. Every field has a default, so absent keys still parse.
 */
package com.telvavik.deliveryguru.data.api.models

import app.network.ApiError

import com.squareup.moshi.Json as JsonField

import java.math.BigDecimal

/**
 * Moshi is told to ignore apiException, and it is a var, so only code run after parsing can fill
 * it. The menu_items key lands in errorMenuItems.
 */
class CartValidationResponse(
    @JsonField(name = "warnings") val warnings: List<Warning> = emptyList(),
    @JsonField(name = "cart") val cart: Cart? = null,
    @JsonField(name = "shipping_methods") val shippingMethods: ShippingMethods? = null,
    @JsonField(name = "default_values") val defaultValues: DefaultOrderValues? = null,
    @JsonField(name = "menu_items") val errorMenuItems: List<MenuItemJson> = emptyList(),
    @JsonField(ignore = true) var apiException: ApiError? = null
) {

    class Warning(
        @JsonField(name = "code") val code: String? = null,
        @JsonField(name = "title") val title: String? = null,
        @JsonField(name = "description") val description: String? = null
    )

    /**
     * totalDiscount and totalSum are private, so only id, totalPrice and menuItems can be read
     * outside this class.
     */
    class Cart(
        @JsonField(name = "id") val id: String? = null,
        @JsonField(name = "total_items") val totalPrice: BigDecimal? = null,
        @JsonField(name = "total_discounts") private val totalDiscount: BigDecimal? = null,
        @JsonField(name = "total_sum") private val totalSum: BigDecimal? = null,
        @JsonField(name = "cart_items") val menuItems: List<MenuItem> = emptyList()
    )

    class MenuItem(
        @JsonField(name = "count")
        val count: Int = 0,
        @JsonField(name = "menu_item")
        val item: MenuItemJson = MenuItemJson(),
        @JsonField(name = "cart_item_modifiers")
        val modifiers: List<Modifier> = emptyList()
    )

    /**
     * The full package name is needed because this nested Modifier shadows the top-level Modifier
     * type.
     */
    class Modifier(
        @JsonField(name = "count") val count: Int = 0,
        @JsonField(name = "modifier") val modifier: com.telvavik.deliveryguru.data.api.models.Modifier = com.telvavik.deliveryguru.data.api.models.Modifier()
    )
}
