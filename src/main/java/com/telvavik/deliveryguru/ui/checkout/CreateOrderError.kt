/*
 * Models a JSON payload whose properties are mapped to snake_case keys through Moshi's Json
 * annotation. It holds an optional geo zone, a calculated order and a client point total. The
 * calculated order carries cart items, each with its id, price and modifier prices, plus bonus
 * points. Every property has a default, so each class can be built with no arguments.
 */
package com.telvavik.deliveryguru.ui.checkout

import com.telvavik.deliveryguru.data.api.models.BonusPoints
import com.telvavik.deliveryguru.data.api.models.GeozoneJson
import com.squareup.moshi.Json as o_2
import java.math.BigDecimal

class CreateOrderError(
    @o_2(name = "geo_zone") val geoZone: GeozoneJson? = null,
    @o_2(name = "calculated_order") val calculatedOrder: CalculatedOrder = CalculatedOrder(),
    @o_2(name = "client_points") val totalBonusPoints: BigDecimal = BigDecimal.ZERO
) {

    class CalculatedOrder(
        @o_2(name = "cart_items") val cartItems: List<CartItem> = listOf(),
        @o_2(name = "bonus_points") val bonusPoints: BonusPoints = BonusPoints()
    )

    class CartItem(
        @o_2(name = "id") val id: Long = 0,
        @o_2(name = "price") val price: BigDecimal = BigDecimal.ZERO,
        @o_2(name = "modifiers") val modifiers: List<Modifier> = listOf()
    )

    class Modifier(
        @o_2(name = "id") var id: Long = 0,
        @o_2(name = "price") var price: BigDecimal = BigDecimal.ZERO
    )
}
