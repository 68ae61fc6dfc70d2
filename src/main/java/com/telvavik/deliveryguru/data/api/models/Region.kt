/*
 * Holds a region's settings, read by Moshi from JSON, with a default for each field. Most helpers
 * derive their answers from shippingMethods: lookup by ShippingType, whether delivery or pickup
 * exists, whether any method lists the "online_card" or "sbp" payment code, and whether any method
 * is open at the region's current server time. The cancellation period arrives in minutes and is
 * converted to milliseconds on request.
 */
package com.telvavik.deliveryguru.data.api.models

import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppUtils
import com.squareup.moshi.Json
import java.util.concurrent.TimeUnit

class Region(
  @Json(name = "id") val id: Long = 0,
  @Json(name = "phone") val phone: String? = null,
  @Json(name = "name") val name: String? = null,
  @Json(name = "shipping_methods") val shippingMethods: List<StartupShippingMethod> = listOf(),
  @Json(name = "order_cancellation_period") val orderCancellationPeriodMinutes: Int = 0,
  @Json(name = "merchant_id") val merchantId: String = "",
  @Json(name = "acquiring_system") val gateway: String = "",
  @Json(name = "delivery_conditions_url") val deliveryConditionsUrl: String? = null,
  @Json(name = "utc_offset") val utcOffset: Long = 0,
  @Json(name = "bounding_box") val boundingBox: String? = null,
  @Json(name = "center_point") val center: LocationJson? = null,
  @Json(name = "show_active_order_statuses") val activeOrderStatusesEnabled: Boolean = false,
  @Json(name = "email_required") val emailRequiredForPaymentMethods: Map<String, Boolean> = mapOf(),
) {

  /**
   * Returns the first method whose type matches, or null when none does, so duplicates after the
   * first are never seen.
   */
  fun getShippingMethod(type: ShippingType): StartupShippingMethod? =
    shippingMethods.find { it.type == type }

  fun hasDelivery(): Boolean = getShippingMethod(ShippingType.DELIVERY) != null

  fun hasPickup(): Boolean = getShippingMethod(ShippingType.PICKUP) != null

  fun hasShippingMethods(): Boolean = hasDelivery() || hasPickup()

  fun onlineCardOrSbpEnabled(): Boolean =
    shippingMethods.any { it.paymentMethods.contains("online_card") || it.paymentMethods.contains("sbp") }

  /**
   * For example, 15 minutes becomes 900000 ms, and the default 0 stays 0.
   */
  fun orderCancellationPeriod(): Long = TimeUnit.MINUTES.toMillis(orderCancellationPeriodMinutes.toLong())

  // True when any shipping method has working hours for the region's current day that cover the current time
  fun restaurantsWorking(): Boolean {
    val dateTime = AppUtils.getServerTimeAtOffset(utcOffset)
    val dayOfWeek = dateTime.dayOfWeek
    return shippingMethods.any { it.workingHoursMap()[dayOfWeek]?.isWorking(dateTime) == true }
  }
}
