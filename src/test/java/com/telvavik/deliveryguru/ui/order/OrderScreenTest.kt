/*
 * Opens a past order from the orders history and checks its page and buttons. Each test logs in
 * through StartPath.menuLoggedIn with a number of its own and creates an order with
 * StartPath.order before building the menu. It then opens OrdersActivity from the menu's drawer
 * item Заказы, taps the first row and builds OrderActivity from the intent that row started. Each
 * click's outcome is read as the next started intent through StartPath.nextScreen instead of by
 * building the target screen.
 */
package com.telvavik.deliveryguru.ui.order

import android.widget.TextView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderScreenTest : StandInServerTest() {
    @After
    fun forget() = StartPath.forget()

    // Job 24: an order opened from its row in the history shows its number, status, total and lines; repeat puts its line back in the cart and opens it.
    @Test
    fun anOrderOpenedFromTheHistoryShowsItsNumberAndStatus() {
        val menuIntent = StartPath.menuLoggedIn("+79001112401")
        StartPath.order(1002, 690, 2)
        val menu = Robolectric.buildActivity(MenuActivity::class.java, menuIntent).setup().get()
        // StartPath.navigate takes the drawer item by its text and returns the intent it started,
        // from which OrdersActivity is built.
        val orders = Robolectric.buildActivity(OrdersActivity::class.java, StartPath.navigate(menu, "Заказы")).setup().get()
        StartPath.textsShowing(orders, listOf("Принят"))
        val row = orders.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).getChildAt(0)
        row.findViewById<android.view.View>(R.id.content).performClick()
        val order = Robolectric.buildActivity(com.telvavik.deliveryguru.ui.order.OrderActivity::class.java, StartPath.nextScreen(orders)).setup().get()
        val shown = StartPath.textsShowing(order, listOf("Принят"))
        println("Order: $shown")
        assertTrue(shown.toString(), shown.contains("Принят") && shown.contains("1380.00") && shown.any { it.startsWith("Заказ № A-") })
        assertTrue(shown.toString(), shown.contains("Пепперони") && shown.any { it.startsWith("2 × 690") })
        org.robolectric.Shadows.shadowOf(order.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        order.findViewById<android.view.View>(R.id.repeat_button).performClick()
        val cart = StartPath.nextScreen(order)
        println("Repeat opens ${cart?.component?.shortClassName} with ${order.cartManager.count} in the cart")
        // After repeat, the next started intent is CartActivity, and the cart holds the order's
        // single Пепперони line.
        assertEquals(com.telvavik.deliveryguru.ui.cart.CartActivity::class.java.name, cart?.component?.className)
        assertEquals(1, order.cartManager.count)
    }

    // Job 24: cancel on an open order's page opens the dialer with the region's phone; the notifications button opens the system's notification settings for the app.
    @Test
    fun cancelDialsTheRegionAndNotificationsOpenTheSystemSettings() {
        val menuIntent = StartPath.menuLoggedIn("+79001112402")
        StartPath.order(1002, 690)
        val menu = Robolectric.buildActivity(MenuActivity::class.java, menuIntent).setup().get()
        val orders = Robolectric.buildActivity(OrdersActivity::class.java, StartPath.navigate(menu, "Заказы")).setup().get()
        StartPath.textsShowing(orders, listOf("Принят"))
        orders.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<android.view.View>(R.id.content).performClick()
        val order = Robolectric.buildActivity(com.telvavik.deliveryguru.ui.order.OrderActivity::class.java, StartPath.nextScreen(orders)).setup().get()
        StartPath.textsShowing(order, listOf("Принят"))
        // StartPath.nextScreen takes started intents one at a time, so the dial intent is read
        // before the notifications button starts the next one.
        order.findViewById<android.view.View>(R.id.cancel_button).performClick()
        val dial = StartPath.nextScreen(order)
        order.findViewById<android.view.View>(R.id.notifications_button).performClick()
        val settings = StartPath.nextScreen(order)
        println("Cancel: ${dial?.action} ${dial?.data}; notifications: ${settings?.action} ${settings?.extras?.getString(android.provider.Settings.EXTRA_APP_PACKAGE)}")
        assertEquals(android.content.Intent.ACTION_DIAL, dial?.action)
        assertEquals("tel:+996 312 900 100", dial?.data.toString())
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings?.action)
        // EXTRA_APP_PACKAGE must name this app's package, so the settings open for this app and
        // not for the whole system.
        assertEquals(order.packageName, settings?.extras?.getString(android.provider.Settings.EXTRA_APP_PACKAGE))
    }
}
