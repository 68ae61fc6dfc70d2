/*
 * Default payment and shipping methods from cart validation, each null when its key is absent.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as JsonField

class DefaultOrderValues(
    @JsonField(name = "payment_method")
    val paymentMethod: PaymentMethod? = null,

    @JsonField(name = "shipping_method")
    val shippingMethod: ShippingMethod? = null
)
