/*
 * One cart line: item id, count, price and modifier list.
 */
package com.telvavik.deliveryguru.cartmanager.calculator

import java.math.BigDecimal

data class JsCartItem(
    val id: Long,
    val count: Int,
    val price: BigDecimal,
    val modifiers: List<JsModifier>
)
