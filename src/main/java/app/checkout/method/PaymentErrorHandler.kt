/*
 * Logs a payment failure and passes it to the checkout view after hiding its progress indicator,
 * as the error branch of a subscription.
 */
package app.checkout.method

import app.checkout.CheckoutPresenter
import app.checkout2.CheckoutView
import app.logging.LogUtils

/**
 * Kind 8: sending the Google Pay token failed; the error is logged and shown by the checkout.
 */
class PaymentErrorHandler(
    private val presenter: CheckoutPresenter,
    private val kind: Int
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        LogUtils.logError(e)
        // presenter.view must be a CheckoutView, as the cast requires.
        val view = presenter.view as CheckoutView
        view.hideProgress()
        view.handleError(e)
    }
}
