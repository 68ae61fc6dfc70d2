/*
 * Checks the orders history of a logged-in user. Order rows sort newest first, and a swipe action
 * with confirmation hides an order both on screen and on the server. Each test logs in with a
 * number of its own and creates two orders through StartPath.order before building the menu: one
 * for 590 and one for 2 × 690, which totals 1380. It then reaches OrdersActivity through the
 * drawer item Заказы.
 */
package com.telvavik.deliveryguru.ui.orders

import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrdersScreenTest : StandInServerTest() {
    @After
    fun forget() = StartPath.forget()

    // Job 23: logged in, with two orders on the stand-in, the history from the menu lists them newest first.
    @Test
    fun theHistoryListsTheUsersOrdersNewestFirst() {
        val menuIntent = StartPath.menuLoggedIn("+79001112301")
        StartPath.order(1001, 590)
        StartPath.order(1002, 690, 2)
        val menu = Robolectric.buildActivity(MenuActivity::class.java, menuIntent).setup().get()
        val orders = Robolectric.buildActivity(OrdersActivity::class.java, StartPath.navigate(menu, "Заказы")).setup().get()
        val shown = StartPath.textsShowing(orders, listOf("Принят"))
        println("Orders: $shown")
        // Totals are the texts ending in ₽, reduced to their digits so that spaces and the sign
        // drop out. The later order, 1380, must come before 590.
        assertEquals(listOf("1380", "590"), shown.filter { it.endsWith("₽") }.map { it.filter(Char::isDigit) })
    }

    // Job 23: the swipe action of the newest row, confirmed with "Да" in the dialog "Скрыть заказ?", hides that order: the list and the stand-in's history keep only the other one.
    @Test
    fun aSwipedAwayOrderIsHidden() {
        val menuIntent = StartPath.menuLoggedIn("+79001112302")
        StartPath.order(1001, 590)
        StartPath.order(1002, 690, 2)
        val menu = Robolectric.buildActivity(MenuActivity::class.java, menuIntent).setup().get()
        val orders = Robolectric.buildActivity(OrdersActivity::class.java, StartPath.navigate(menu, "Заказы")).setup().get()
        StartPath.textsShowing(orders, listOf("Принят"))
        val list = orders.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // The hidden order is identified by the number on the first row, with its № prefix
        // removed.
        val number = list.getChildAt(0).findViewById<android.widget.TextView>(R.id.order_id).text.toString().removePrefix("№ ")
        list.getChildAt(0).findViewById<android.view.View>(R.id.swipe_action).performClick()
        println("Dialog: ${StartPath.dialogTexts(listOf("Скрыть заказ?", "Да"))}")
        StartPath.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "Да")
        StartPath.waitFor { StartPath.texts(list).none { it.contains(number) } }
        val shown = StartPath.texts(list)
        val history = StartPath.stub("GET", "orders")
        println("Hid $number; orders: $shown")
        assertEquals(listOf("590"), shown.filter { it.endsWith("₽") }.map { it.filter(Char::isDigit) })
        // The quoted number must be gone from the server's orders reply. The "number" key must
        // still be there, which shows the other order remains, so an empty reply cannot pass.
        assertTrue(history, !history.contains("\"$number\"") && history.contains("\"number\""))
    }
}
