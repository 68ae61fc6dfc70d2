/*
 * Holds the figures one cart calculation returns: item, discount, delivery, certificate and total
 * prices, the applied discounts, bonus points expected and used, and gifts.
 */
package app.cart

import com.telvavik.deliveryguru.cartmanager.Discount
import com.telvavik.deliveryguru.data.api.models.Gift
import java.math.BigDecimal

data class CalculatorResult(
    val itemsPrice: BigDecimal,
    val discount: BigDecimal,
    val totalPrice: BigDecimal,
    val deliveryPrice: BigDecimal,
    val certificateDiscount: BigDecimal,
    val discountsList: List<Discount>,
    val pointsExpected: Float,
    val pointsUsed: Float,
    val gifts: List<Gift>,
)
