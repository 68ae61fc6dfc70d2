/*
 * Moshi model of a startup shipping method: its minimum order price, payment method names, working
 * hours and order-on-time settings, with the hours also readable by one-based position.
 */
package com.telvavik.deliveryguru.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.telvavik.deliveryguru.entity.ShippingType
import java.math.BigDecimal
import java.util.LinkedHashMap

@Keep
class StartupShippingMethod(
        @Json(name = "id")
        val id: Long = 0,
        @Json(name = "type")
        val type: ShippingType? = null,
        @Json(name = "min_order_price")
        val minOrderPrice: BigDecimal? = null,
        @Json(name = "payment_methods")
        val paymentMethods: List<String> = emptyList(),
        @Json(name = "working_hours")
        val workingHours: List<WorkingHour> = emptyList(),
        @Json(name = "order_on_time")
        val orderOnTime: OrderOnTime? = null
) {

    // ordinal start from 1
    fun workingHoursMap(): Map<Int, WorkingHour> {
        val result = LinkedHashMap<Int, WorkingHour>()
        // Index 0 becomes key 1, so [a, b, c] gives {1=a, 2=b, 3=c}, and the LinkedHashMap keeps
        // that order.
        workingHours.forEachIndexed { index, element ->
            result[index + 1] = element
        }
        return result
    }

}
