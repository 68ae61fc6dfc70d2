/*
 * Routes payment actions to the checkout activity by an integer kind: kind 0 means card bindings
 * and any other value means SBP bindings, while resetting saves the selection the same way for
 * every kind.
 */
package app.checkout.payment

import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity

class PaymentActionHandler(
    private val activity: PaymentMethodActivity,
    private val kind: Int
) {

    fun resetState() {
        when (kind) {
            0 -> activity.saveSelectedPaymentMethod(true)
            else -> activity.saveSelectedPaymentMethod(true)
        }
    }

    /**
     * Kind 0 unbinds with type "online_card", any other kind with "sbp"; both ids go to the
     * presenter unchanged.
     */
    fun removeBinding(id: String, idForRemoval: String) {
        when (kind) {
            0 -> activity.presenter.unbindPayment(
                "online_card",
                id,
                idForRemoval
            )

            else -> activity.presenter.unbindPayment("sbp", id, idForRemoval)
        }

    }
}
