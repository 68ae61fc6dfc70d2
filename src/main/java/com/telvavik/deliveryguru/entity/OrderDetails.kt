/*
 * Gathers the choices for one order (payment, shipping, address, timing and extras) in mutable
 * fields, so each can be set separately.
 */
package com.telvavik.deliveryguru.entity

import com.squareup.moshi.Json
import com.telvavik.deliveryguru.data.api.models.PaymentBindingJson
import com.telvavik.deliveryguru.data.api.models.PaymentMethod
import com.telvavik.deliveryguru.data.api.models.PickupPoint

/**
 * Only paymentMethod maps to a different JSON key, paymentMethod2. peopleCount starts at 1, and
 * every other field starts null, zero or false.
 */
class OrderDetails(
    @Json(
        name = "paymentMethod2"
    ) var paymentMethod: PaymentMethod? = null,
    var shippingType: ShippingType? = null,
    var shippingMethodId: Long = 0,
    var pickupPoint: PickupPoint? = null,
    var address: Address? = null,
    var comment: String? = null,
    var changeFor: Int? = null,
    var peopleCount: Int = 1,

    var cartId: String? = null,

    @Json(name = "card") var card: PaymentBindingJson? = null,
    @Json(name = "sbpBinding") var sbpBinding: PaymentBindingJson? = null,
    var dataInfo: DataInfo? = null,
    var usingPoints: Boolean = false,
    var createPaymentBinding: Boolean = false,
    var desiredAt: Long? = null,
    var certificate: Certificate? = null

) {
    /**
     * Marks how much of these details came from the server.
     */
    enum class DataInfo {
        FROM_SERVER,
        NO_DATA_FROM_SERVER,
        PARTIALLY_FILLED
    }
}
