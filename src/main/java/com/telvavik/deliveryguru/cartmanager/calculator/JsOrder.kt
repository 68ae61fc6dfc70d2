/*
 * Order inputs under snake_case Moshi names: points, payment and shipping types, external bonus
 * points and certificate balance.
 */
package com.telvavik.deliveryguru.cartmanager.calculator

import com.squareup.moshi.Json
import com.telvavik.deliveryguru.data.api.models.BonusPoints
import java.math.BigDecimal

/**
 * The last two properties lack defaults, so callers must pass them, even as null.
 */
data class JsOrder(
    @Json(name = "points")
    val points: Float = 0.0F,
    @Json(name = "payment_method_type")
    val paymentMethodType: String? = null,
    @Json(name = "shipping_method_type")
    val shippingMethodType: String? = null,
    @Json(name = "external_bonus_points")
    val externalBonusPoints: BonusPoints?,
    @Json(name = "certificate_balance")
    val certificateBalance: BigDecimal?,
)
