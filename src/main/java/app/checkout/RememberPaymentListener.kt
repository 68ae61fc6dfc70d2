/*
 * Saves the state of a checkbox into the stored order details each time the box changes.
 */
package app.checkout

import android.widget.CompoundButton
import com.telvavik.deliveryguru.utils.AppPreferences

/**
 * The checkout's "remember the payment" checkbox: the choice is stored in the order details, so the
 * order is created with a payment binding when it is checked.
 */
class RememberPaymentListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Reads, changes and writes back the whole order details, so every other field is saved as
        // it was read.
        val orderDetails = AppPreferences.orderDetails
        orderDetails.createPaymentBinding = isChecked
        AppPreferences.setOrderDetails(orderDetails)
    }
}
