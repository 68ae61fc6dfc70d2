/*
 * One modifier on a cart line; price may be null, unlike JsCartItem.price.
 */
package com.telvavik.deliveryguru.cartmanager.calculator

import java.math.BigDecimal

data class JsModifier(
    val id: Long = 0L,
    val price: BigDecimal? = null,
    val count: Int = 0,
    val quantitative: Boolean = false,
    val master: Boolean = false
)
