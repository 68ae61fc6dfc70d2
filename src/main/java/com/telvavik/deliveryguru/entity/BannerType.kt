/*
 * Moshi reads the server's type strings into these constants by their @Json names, e.g.
 * "free_delivery" becomes FREE_DELIVERY.
 */
package com.telvavik.deliveryguru.entity

import com.squareup.moshi.Json

/**
 * The banner's layout: the text template of FIRST_ORDER and FREE_DELIVERY fills their constants,
 * an IMAGE banner shows no text.
 */
enum class BannerType {

    @Json(name = "first_order")
    FIRST_ORDER,

    @Json(name = "free_delivery")
    FREE_DELIVERY,

    @Json(name = "image")
    IMAGE
}
