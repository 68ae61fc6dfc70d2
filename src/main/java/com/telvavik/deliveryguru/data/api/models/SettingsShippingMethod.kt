/*
 * Mutable pairing of a shipping method id with its payment methods, defaulting to 0 and an empty
 * list.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as o_2

open class SettingsShippingMethod {
    @o_2(name = "id")
    var id: Long = 0

    @o_2(name = "payment_methods")
    var paymentMethods: List<PaymentMethod> = emptyList()

    /**
     * Written by hand because this open class is not a data class.
     */
    override fun toString(): String =
        "SettingsShippingMethod(id=$id, paymentMethods=$paymentMethods)"
}
