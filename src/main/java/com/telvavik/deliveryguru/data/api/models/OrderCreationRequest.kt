/*
 * Holds the order a client sends for creation, serialized by Moshi under the snake_case keys given
 * in each annotation.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as o_2

/**
 * Every field except promoActions is nullable and defaults to null, so a request can be built with
 * only the known values, while promoActions defaults to an empty list. Totals, discounts, delivery
 * price and change are strings.
 */
data class OrderCreationRequest(
    @o_2(name = "cart_id") val cartId: String? = null,
    @o_2(name = "number_of_persons") val peopleCount: Int? = null,
    @o_2(name = "comment") val comment: String? = null,
    @o_2(name = "charge") val change: String? = null,
    @o_2(name = "shipping_method") val shippingMethod: ShippingMethod? = null,
    @o_2(name = "payment_method") val paymentMethod: OrderPaymentMethod? = null,
    @o_2(name = "bonus_points") val bonusPoints: OrderBonusPoints? = null,
    @o_2(name = "total_sum") val totalSum: String? = null,
    @o_2(name = "total_items") val totalItems: String? = null,
    @o_2(name = "total_discount") val totalDiscount: String? = null,
    @o_2(name = "delivery_price") val deliveryPrice: String? = null,
    @o_2(name = "certificate_code") val certificateCode: String? = null,
    @o_2(name = "certificate_discount") val certificateDiscount: String? = null,
    @o_2(name = "promo_actions") val promoActions: List<PromoAction> = emptyList(),
    @o_2(name = "promocodes") val promocodes: List<String>? = null,
    @o_2(name = "desired_at") val desiredAt: Long? = null,
)
