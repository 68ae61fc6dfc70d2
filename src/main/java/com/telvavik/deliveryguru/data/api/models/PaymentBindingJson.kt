/*
 * Moshi model with an id and a label string, each empty when absent.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json

data class PaymentBindingJson(
    @Json(name = "id")
    val id: String = "",

    @Json(name = "label")
    val label: String = ""
)
