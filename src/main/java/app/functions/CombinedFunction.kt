/*
 * As a BiFunction, it returns the first value, the validation response, and drops the second. As a
 * Consumer, it reads the order details and the saved cards from AppPreferences. For an
 * "online_card" payment with exactly one saved card, it writes that card into the details and
 * saves them back.
 */
package app.functions

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.PaymentBindingJson
import com.telvavik.deliveryguru.data.api.models.PaymentMethod
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.utils.AppPreferences
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer

/**
 * The cart validation's last steps, copied from order.ResultHandler's default kinds: 28 keeps the
 * validation response once the saved cards are refreshed, 29 picks the only saved card for an
 * online card payment.
 */
class CombinedFunction(val kind: Int) : BiFunction<Any, Any, Any>, Consumer<Any> {

    override fun apply(first: Any, second: Any): Any {
        val validationResponse = first as CartValidationResponse
        return validationResponse
    }

    override fun accept(t: Any) {
        val response = t as CartValidationResponse
        val details: OrderDetails = AppPreferences.orderDetails
        val list = AppPreferences.getUserPaymentBindings2().cards
        val paymentMethod: PaymentMethod? = details.paymentMethod
        val card: PaymentBindingJson?
        if (paymentMethod != null && paymentMethod.type == "online_card") {
            // With no saved card, or with several, nothing is written and details.card keeps its
            // previous value.
            if (list.size == 1) {
                card = list.first()
                details.card = card
                AppPreferences.setOrderDetails(details)
            }
        }
    }
}
