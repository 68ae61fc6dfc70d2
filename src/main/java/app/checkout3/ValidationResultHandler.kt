/*
 * Success step of validation that saves the server's shipping methods and cart id, then passes the
 * same response on unchanged.
 */
package app.checkout3

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.utils.AppPreferences

/**
 * Keeps the shipping methods the server offers for the validated cart, and the cart's id, which
 * the checkout and payment screens read back, and passes the response on. [isDeliveryFree] is the flag the
 * validation was asked with.
 */
class ValidationResultHandler(
    private val validator: CartValidator,
    private val isDeliveryFree: Boolean
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val response = p1 as CartValidationResponse
        // Overwritten on each validation with the methods of that response.
        AppPreferences.shippingMethods = response.shippingMethods
        // The order is placed on the server's copy of the validated cart.
        val orderDetails = AppPreferences.orderDetails
        // A response without a cart sets cartId to null, replacing any earlier id.
        orderDetails.cartId = response.cart?.id
        AppPreferences.setOrderDetails(orderDetails)
        return response
    }
}
