/*
 * Options for a cart calculation; every field has a default, so an empty constructor call is
 * valid.
 */
package app.cart

import com.telvavik.deliveryguru.data.api.models.ExternalBonusPoints

data class CartCalculatorParams(
    val bonusPoints: Float = 0f,
    val externalBonusPoints: ExternalBonusPoints? = null,
    val useUnauthorizedCalculator: Boolean = false,
    val sendShippingType: Boolean = false
)
