/*
 * Holds a card payment's id and its form URL, both nullable.
 */
package com.telvavik.deliveryguru.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class CardPaymentInfoResponse(
    @Json(name = "id") val id: String? = null,
    @Json(name = "form_url") val formUrl: String? = null
)
