package app.checkout3

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.utils.AppPreferences

/**
 * Keeps the shipping methods the server offers for the validated cart, which the checkout and
 * payment screens read back, and passes the response on. [isDeliveryFree] is the flag the
 * validation was asked with.
 */
class ValidationResultHandler(
    private val validator: CartValidator,
    private val isDeliveryFree: Boolean
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val response = p1 as CartValidationResponse
        AppPreferences.shippingMethods = response.shippingMethods
        return response
    }
}
