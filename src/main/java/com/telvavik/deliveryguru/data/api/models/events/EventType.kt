/*
 * The two event kinds, news and promotion, read from the strings news and promoaction.
 */
package com.telvavik.deliveryguru.data.api.models.events

import com.squareup.moshi.Json

enum class EventType {
    /**
     * Новость
     */
    @Json(name = "news")
    NEWS,

    /**
     * Акция
     */
    @Json(name = "promoaction")
    PROMO_ACTION,
}
