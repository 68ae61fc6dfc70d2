/*
 * Banner values read by Moshi from snake_case JSON keys. The constructor defaults are empty
 * strings and zero.
 */
package com.telvavik.deliveryguru.entity

import com.squareup.moshi.Json

class BannerConstants(
    @Json(name = "percent") val percent: String = "",
    @Json(name = "days_left") val daysLeft: Int = 0,
    @Json(name = "delivery_time") val deliveryTime: String = "",
    @Json(name = "min_delivery_price") val minDeliveryPrice: String = ""
)
