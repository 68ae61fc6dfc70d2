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
import ru.deliveryguru.timepicker.TimePickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The pickup order stands in a class of its own: the order details that the picker's pickup choice sets stay in
// the app's preferences object for the rest of the JVM.
@RunWith(RobolectricTestRunner::class)
class PickupCheckoutTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    // Job 18: pickup chosen on the picker (its pickup toggle, restaurant 101's pin, "choose"), checkout, the time
    // chooser's slot chosen: the stand-in's order is a pickup at restaurant 101 at that time.
    @Test
    fun aPickupOrderAtAChosenTimeReachesTheStandIn() {
        val screen = CheckoutPath.checkout("+996700100058", "Пицца Маргарита", CheckoutPath.pickup(101))
        val checkout = screen.get()
        println("Pickup checkout shows: ${StartPath.textsShowing(checkout, listOf("Пицца Маргарита", "Delivery Guru Центр"))}")
        CheckoutPath.payInCash(screen)
        checkout.binding.timeLayout.timeContainer.performClick()
        var chooser: ViewGroup? = null
        assertTrue(StartPath.waitFor { chooser = checkout.supportFragmentManager.findFragmentByTag("timeChooseDialog")?.view as ViewGroup?; chooser?.getChildAt(1)?.isEnabled == true })
        val slot = (chooser!!.getChildAt(0) as TimePickerView).getSelectedTime()
        chooser!!.getChildAt(1).performClick()
        checkout.binding.continueButton.performClick()
        Robolectric.buildActivity(CheckoutSuccessActivity::class.java, StartPath.nextScreen(checkout)).setup()
        val order = CheckoutPath.orders().last()
        println("The stand-in holds: shipping_method=${order["shipping_method"]} desired_at=${order["desired_at"]}")
        val shipping = order["shipping_method"] as Map<*, *>
        assertEquals("pickup", shipping["type"])
        assertEquals(101L, ((shipping["point"] as Map<*, *>)["id"] as Number).toLong())
        assertEquals(slot.millis / 1000, (order["desired_at"] as Number).toLong())
    }
}
