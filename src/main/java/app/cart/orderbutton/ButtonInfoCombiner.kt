/*
 * Decides whether the cart's order button should be active by checking the saved shipping type
 * against the region's working hours at the region's server time. When the shipping method is
 * closed right now, it falls back to the region's scheduled-order settings and counts the order as
 * possible only if OrderTimeCalculator still yields at least one offset. The flag is packed with
 * the region, the calculator result and today's working hour into a CartOrderButtonInfo on every
 * call.
 */
package app.cart.orderbutton

import app.cart.CalculatorResult
import app.ordertime.OrderTimeCalculator
import com.telvavik.deliveryguru.data.api.models.OrderOnTime
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.StartupShippingMethod
import com.telvavik.deliveryguru.data.api.models.WorkingHour
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppPreferences
import com.telvavik.deliveryguru.utils.AppUtils
import kotlin.Function3
import app.logging.LogUtils
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
class ButtonInfoCombiner(val presenter: CartOrderButtonPresenter) :
    Function3<Region, CalculatorResult, Long, CartOrderButtonInfo> {
    override fun invoke(
        region: Region, calculatorResult: CalculatorResult, time: Long
    ): CartOrderButtonInfo {
        // Joda numbers the day of week from 1 for Monday to 7 for Sunday, and that number is the
        // key into the working-hours map.
        val calendar: DateTime = AppUtils.getServerTimeAtOffset(region.utcOffset)
        val dayOfWeek: Int = calendar.dayOfWeek
        LogUtils.logFormat(
            "Current calculated time: %s; day of week: %d",
            ISODateTimeFormat.dateTime().print(calendar),
            dayOfWeek
        )
        // With no saved shipping type, the method and working hour stay null and the flag ends up
        // false.
        val shippingType: ShippingType? = AppPreferences.getOrderDetails2().shippingType
        val shippingMethod: StartupShippingMethod? =
            shippingType?.let { region.getShippingMethod(it) }
        val isWorking: WorkingHour? =
            if (shippingMethod != null) shippingMethod.workingHoursMap()
                ?.get(dayOfWeek) else null
        val isInRegion: Boolean
        // A missing method, or a method without a type, makes the button inactive whatever the
        // hours are.
        if (shippingMethod == null || shippingMethod.type == null) {
            isInRegion = false
        } else {
            isInRegion =
                if (isWorking == null || !isWorking.isWorking(calendar)) {
                    // Outside working hours the order is still possible if a later time slot is free
                    val type = shippingMethod.type
                    val targetType: StartupShippingMethod? =
                        region.getShippingMethod(type)
                    val orderOnTime: OrderOnTime? =
                        if (targetType != null) region.getShippingMethod(type)?.orderOnTime else null
                    // True only when scheduled ordering is enabled and at least one later slot is
                    // computed; an empty offset list means no slot is left to order into.
                    targetType != null && orderOnTime != null && orderOnTime.enabled && !OrderTimeCalculator(
                        orderOnTime.rangeDisabledStart,
                        orderOnTime.rangeDisabledEnd,
                        orderOnTime.offsetFromStart,
                        orderOnTime.intervalMinutes,
                        orderOnTime.countDays,
                        region.utcOffset,
                        false,
                        targetType.workingHoursMap()
                    ).computeOffsets().isEmpty()
                } else {
                    true
                }
        }

        return CartOrderButtonInfo(
            region,
            calculatorResult,
            isInRegion,
            isWorking
        )
    }
}
