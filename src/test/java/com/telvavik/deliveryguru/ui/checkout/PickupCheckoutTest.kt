/*
 * Drives a pickup order through checkout under Robolectric, then checks what the stub server
 * received and what the success screen shows. CheckoutPath builds the checkout screen from a login
 * phone, a dish and a pickup intent for restaurant 101. The test then pays in cash, picks a time
 * and continues. Finally it starts the success activity from the intent that the checkout screen
 * asked to start.
 */
package com.telvavik.deliveryguru.ui.checkout

import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The pickup order stands in a class of its own: the order details that the picker's pickup choice sets stay in
// the app's preferences object for the rest of the JVM.
@RunWith(RobolectricTestRunner::class)
class PickupCheckoutTest : StandInServerTest() {
    // Job 18: pickup chosen on the picker (its pickup toggle, restaurant 101's pin, "choose"), checkout, cash, the time
    // chooser's slot chosen: the stand-in's order is a pickup at restaurant 101, paid in cash, by the end of that slot's
    // interval (the region's pickup has 15-minute intervals), and the order-placed screen shows it.
    @Test
    fun aPickupOrderAtAChosenTimeReachesTheStandIn() {
        val screen = CheckoutPath.checkout("+996700100058", "Пицца Маргарита", CheckoutPath.pickup(101))
        val checkout = screen.get()
        println("Pickup checkout shows: ${StartPath.textsShowing(checkout, listOf("Пицца Маргарита", "Delivery Guru Центр"))}")
        CheckoutPath.payInCash(screen)
        // The chosen slot is kept so that its start time can be compared with the order's
        // desired_at below.
        val slot = CheckoutPath.chooseTime(checkout)
        checkout.binding.continueButton.performClick()
        val success = Robolectric.buildActivity(CheckoutSuccessActivity::class.java, StartPath.nextScreen(checkout)).setup().get()
        // The last order the stub server recorded is the one this checkout just placed.
        val order = CheckoutPath.orders().last()
        println("The stand-in holds: shipping_method=${order["shipping_method"]} payment_method=${order["payment_method"]} desired_at=${order["desired_at"]}")
        val shipping = order["shipping_method"] as Map<*, *>
        assertEquals("pickup", shipping["type"])
        // The id is read as Number and widened, because a JSON number may arrive as Int or Long.
        assertEquals(101L, ((shipping["point"] as Map<*, *>)["id"] as Number).toLong())
        assertEquals("cash", (order["payment_method"] as Map<*, *>)["type"])
        // desired_at is in seconds and marks the end of the 15-minute slot: the slot start in
        // milliseconds divided by 1000, plus 900. For example, millis 3_600_000 gives 3600 + 900 =
        // 4500.
        assertEquals(slot.millis / 1000 + 15 * 60, (order["desired_at"] as Number).toLong())
        val shown = StartPath.textsShowing(success, listOf(order["number"].toString()))
        println("Order placed screen: $shown")
        assertTrue(shown.toString(), shown.any { it.contains(order["number"].toString()) })
    }
}
