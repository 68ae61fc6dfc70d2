/*
 * Success branch of a payment subscription: hides the checkout's progress and opens the success
 * screen with the order and delivery time captured at construction.
 */
package app.checkout.method

import app.checkout.CheckoutPresenter
import app.checkout2.CheckoutView
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.payment.GooglePaymentResponse

/**
 * The Google Pay token was accepted: the checkout opens the success screen for [order].
 */
class PaymentSuccessHandler(
    private val presenter: CheckoutPresenter,
    private val order: Order,
    private val deliveryTime: Long
) : (GooglePaymentResponse) -> Unit {

    /**
     * The response itself is not read; only the order and deliveryTime given at construction reach
     * navigateToSuccess.
     */
    override fun invoke(response: GooglePaymentResponse) {
        val view = presenter.view as CheckoutView
        view.hideProgress()
        view.navigateToSuccess(order, deliveryTime)
    }
}
