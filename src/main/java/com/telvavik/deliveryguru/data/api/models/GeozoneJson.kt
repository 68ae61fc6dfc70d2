/*
 * Describes one delivery zone's order price thresholds, delivery fee, delivery time and restaurant
 * id; money fields default to zero, and the time is converted from minutes to milliseconds.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class GeozoneJson(
    @Json(name = "id")
    val id: Long? = null,
    @Json(name = "min_order_price_for_paid_delivery")
    val minOrderPriceForPaidDelivery: BigDecimal = BigDecimal.ZERO,
    @Json(name = "min_order_price_for_delivery")
    val minDeliveryPrice: BigDecimal = BigDecimal.ZERO,
    @Json(name = "delivery_price")
    val deliveryPrice: BigDecimal = BigDecimal.ZERO,
    @Json(name = "delivery_time")
    val deliveryTimeInt: Int = 0,
    @Json(name = "restaurant_id")
    val restaurantId: Long = 0
) {

    /**
     * Recomputed on every read: for example, delivery_time 45 gives 2,700,000 ms.
     */
    val deliveryTime
        get() = TimeUnit.MINUTES.toMillis(deliveryTimeInt.toLong())

    companion object {
        // Shared instance with every default, including a null id and zero prices.
        @JvmField
        val EMPTY: GeozoneJson = GeozoneJson()
    }

}
