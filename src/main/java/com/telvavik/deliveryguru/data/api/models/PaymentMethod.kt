/*
 * Moshi model of a payment method whose raw type string is compared against the companion
 * constants to classify it; name defaults to empty.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

data class PaymentMethod(
        @Json(name = "type")
        val type: String? = null,

        @Json(name = "name")
        val name: String = ""
) {
    companion object {
        const val CASH = "cash"
        const val ONLINE_CARD = "online_card"
        const val SBP = "sbp"
        const val OFFLINE_CARD = "offline_card"
        const val ANDROID_PAY = "google_pay"
        const val CERTIFICATE = "certificate"
    }

    /**
     * True only for online_card and sbp; a null or unknown type gives false.
     */
    val isOnlinePayment: Boolean
        get() = type == ONLINE_CARD || type == SBP

    /**
     * Only five constants are excluded, so certificate, a null type and any unknown type all count
     * as other.
     */
    val isOther: Boolean
        get() = !(type == CASH || type == ONLINE_CARD
                || type == OFFLINE_CARD || type == ANDROID_PAY || type == SBP)
}
