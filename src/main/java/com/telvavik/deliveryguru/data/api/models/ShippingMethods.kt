/*
 * Groups the optional delivery and pickup options and looks up their payment methods by shipping
 * type.
 */
package com.telvavik.deliveryguru.data.api.models

import androidx.annotation.Keep
import com.telvavik.deliveryguru.entity.ShippingType

@Keep
data class ShippingMethods(
        var delivery: Delivery? = null,
        var pickup: Pickup? = null
) {

    fun paymentMethods(type: ShippingType): List<PaymentMethod> {
        if (type == ShippingType.DELIVERY) {
            delivery ?: return emptyList()
            return delivery!!.paymentMethods ?: return emptyList()
        } else {
            // Every type other than DELIVERY reads pickup, and a null option or a null list gives
            // an empty list.
            pickup ?: return emptyList()
            return pickup!!.paymentMethods ?: return emptyList()
        }
    }
}
