/*
 * When invoked, it clears the saved certificate, empties the helper's input, asks for a
 * recalculation, then runs the wrapped action.
 */
package app.checkout

import com.telvavik.deliveryguru.ui.checkout.clearInput
import com.telvavik.deliveryguru.utils.AppPreferences

/**
 * The certificate dialog's confirming button: the certificate is taken off the order of [owner]'s
 * checkout, which is recalculated without it, and then [argument], the action the dialog was
 * opened with, runs.
 */
class ConfirmedAction(val owner: Any?, val selector: Int, val argument: Any?) : () -> Unit {
    override fun invoke() {
        val helper = owner as CertificateUiHelper
        val orderDetails = AppPreferences.orderDetails
        orderDetails.certificate = null
        // The cleared details are written back before the refresh, so the stored details no longer
        // hold the certificate when refreshCheckout runs.
        AppPreferences.setOrderDetails(orderDetails)
        helper.clearInput()
        helper.checkoutHolder.activity.presenter.refreshCheckout()
        // The wrapped action runs last, after the refresh has been requested; an argument of any
        // other type throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        (argument as () -> Unit).invoke()
    }
}
