/*
 * Lists the shipping choices; each JSON name equals its textValue string.
 */
package com.telvavik.deliveryguru.entity

import com.squareup.moshi.Json

enum class ShippingType(val textValue: String) {
    @Json(name = "delivery")
    DELIVERY("delivery"),

    @Json(name = "pickup")
    PICKUP("pickup")
}
