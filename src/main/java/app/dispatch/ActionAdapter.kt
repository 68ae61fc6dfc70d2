/*
 * Any kind, not only 11, runs loadCheckoutData on the presenter, so invoking the adapter always
 * reloads the checkout.
 */
package app.dispatch

import app.checkout.CheckoutPresenter

/**
 * A presenter action kept as a retry callback; kind 11 loads the checkout data again.
 */
class ActionAdapter(val kind: Int, val presenter: CheckoutPresenter) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> presenter.loadCheckoutData()
        }
    }
}
