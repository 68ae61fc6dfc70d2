/*
 * Moshi model of a payment status that maps the strings in_progress, success and failure to enum
 * values.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

/**
 * status is null when the response omits it.
 */
class PaymentStatusResponse(
    val status: Status? = null
) {

    enum class Status {
        @Json(name = "in_progress")
        IN_PROGRESS,

        @Json(name = "success")
        SUCCESS,

        @Json(name = "failure")
        FAILURE
    }
}
