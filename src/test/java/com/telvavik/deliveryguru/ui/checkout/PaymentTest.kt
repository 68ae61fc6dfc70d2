package com.telvavik.deliveryguru.ui.checkout

import android.util.Base64
import android.view.View
import com.google.android.gms.wallet.Wallet
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    // Job 20: Google Pay isn't offered while the wallet is unavailable; made available by the test, it is chosen,
    // the order placed, and its token reaches the stand-in, which marks the order paid.
    @Test
    fun googlePayIsOfferedOnlyWhenAvailableAndItsTokenReachesTheStandIn() {
        val screen = CheckoutPath.checkout("+996700100020", "Пицца Маргарита")
        val checkout = screen.get()
        StartPath.textsShowing(checkout, listOf("Пицца Маргарита"))
        checkout.binding.paymentMethodLayout.paymentMethodButton.performClick()
        CheckoutPath.forResult(screen, PaymentMethodActivity::class.java) { payment ->
            StartPath.textsShowing(payment, listOf("Наличными курьеру"), 5)
            assertFalse("Google Pay offered while unavailable", payment.findViewById<View>(R.id.google_pay_button).isShown)
        }
        Wallet.setTestToken("stand-in-google-pay-token")
        try {
            checkout.binding.paymentMethodLayout.paymentMethodButton.performClick()
            CheckoutPath.forResult(screen, PaymentMethodActivity::class.java) { payment ->
                StartPath.textsShowing(payment, listOf("Наличными курьеру"), 5)
                payment.findViewById<View>(R.id.google_pay_button).performClick()
            }
            checkout.binding.continueButton.performClick()
            val success = Robolectric.buildActivity(CheckoutSuccessActivity::class.java, StartPath.nextScreen(checkout)).setup().get()
            val order = CheckoutPath.orders().last()
            val token = Base64.encodeToString("stand-in-google-pay-token".toByteArray(), Base64.NO_WRAP)
            assertTrue(StubServer.received().any { it.path == "orders/${order["id"]}/google_pay" && it.body.contains(token) })
            assertEquals(true, order["paid"])
            println("Order placed screen: " + StartPath.textsShowing(success, listOf(order["number"].toString()), 3))
        } finally {
            Wallet.setTestToken(null)
        }
    }
}
