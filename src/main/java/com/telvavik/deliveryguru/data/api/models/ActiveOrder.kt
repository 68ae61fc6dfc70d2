/*
 * Models one active order read from JSON with Moshi; each constructor parameter has a default
 * value.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json
import com.telvavik.deliveryguru.entity.ShippingType

class ActiveOrder(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "number") val number: String = "",
    @Json(name = "status")
    val status: String? = null,
    @Json(name = "status_label") val statusLabel: String? = null,
    @Json(name = "shipping_method") val shippingType: ShippingType = ShippingType.DELIVERY
) {

    /**
     * The flag is true only for DELIVERY, so every other shipping method reaches OrderState with
     * false.
     */
    fun state() = OrderState.fromStatus(status, shippingType == ShippingType.DELIVERY)
}
