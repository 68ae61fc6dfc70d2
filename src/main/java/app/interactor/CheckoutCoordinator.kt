/*
 * Holds the cart-side services that checkout needs, and builds the calculator parameters from the
 * order details and region settings saved in AppPreferences.
 */
package app.interactor

import app.cart.CartCalculatorParams
import app.cart.CartManager
import app.checkout3.CartValidator
import app.data.PromoCodeRepository
import com.telvavik.deliveryguru.data.api.ApiService
import com.telvavik.deliveryguru.utils.AppPreferences

/**
 * The checkout's access to the cart: the cart manager that calculates it, the applied promo codes,
 * the validator that checks the cart with the server, and the API.
 */
class CheckoutCoordinator(
    val cartManager: CartManager,
    val promoCodesRepository: PromoCodeRepository,
    val cartValidator: CartValidator,
    val api: ApiService,
) {

    /**
     * The calculation the order is placed with: the client's points and the external balance count
     * only while the order details say points are used, and the shipping type is always sent.
     */
    fun defaultCalculatorParams(): CartCalculatorParams {
        // For example, with usingPoints false the params get 0.0f points and a null external
        // balance. With usingPoints true they carry the region's client points and
        // AppPreferences.externalBonusPoints.
        val usingPoints = AppPreferences.orderDetails.usingPoints
        return CartCalculatorParams(
            if (usingPoints) AppPreferences.regionSettings.client.points else 0.0f,
            if (usingPoints) AppPreferences.externalBonusPoints else null,
            sendShippingType = true
        )
    }
}
