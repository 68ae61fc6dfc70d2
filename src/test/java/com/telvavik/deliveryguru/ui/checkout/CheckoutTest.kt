package com.telvavik.deliveryguru.ui.checkout

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    // Job 7: the checkout's address row opens the delivery address details; entrance, intercom, floor and flat
    // typed there come back to the checkout's address.
    @Test
    fun theDeliveryAddressDetailsComeBackToTheCheckout() {
        val screen = CheckoutPath.checkout("+996700100007", "Пицца Маргарита")
        val checkout = screen.get()
        StartPath.textsShowing(checkout, listOf("Пицца Маргарита"))
        checkout.binding.shippingContainer.shippingContainer.performClick()
        CheckoutPath.forResult(screen, DeliveryAddressActivity::class.java) { details ->
            details.findViewById<EditText>(R.id.entrance).setText("3")
            details.findViewById<EditText>(R.id.intercom).setText("35К")
            details.findViewById<EditText>(R.id.floor).setText("7")
            details.findViewById<EditText>(R.id.apartment).setText("41")
            details.binding.button.performClick()
        }
        val address = AppPreferences.orderDetails.address!!.getAddressString(checkout)
        val shown = StartPath.textsShowing(checkout, listOf(address))
        println("Checkout after the address details: $shown")
        assertTrue(shown.toString(), shown.contains(address))
        assertTrue(address, listOf("3", "35К", "7", "41").all { address.contains(it) })
    }
}
