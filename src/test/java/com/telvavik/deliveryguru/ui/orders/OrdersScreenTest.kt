package com.telvavik.deliveryguru.ui.orders

import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrdersScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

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
        assertEquals(listOf("1380", "590"), shown.filter { it.endsWith("₽") }.map { it.filter(Char::isDigit) })
    }
}
