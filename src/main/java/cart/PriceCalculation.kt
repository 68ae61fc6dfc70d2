package cart

import com.telvavik.deliveryguru.cartmanager.Discount
import java.math.BigDecimal

/**
 * The checkout's price summary: the items' price before discounts, the total to pay, the discount
 * and certificate amounts taken off, the delivery price and the points the order is expected to
 * earn.
 */
data class PriceCalculation(
    val price: BigDecimal,
    val total: BigDecimal,
    val discount: BigDecimal,
    val certificateAmount: BigDecimal,
    val deliveryPrice: BigDecimal,
    val discounts: List<Discount>,
    val expectedBonus: Float,
)
