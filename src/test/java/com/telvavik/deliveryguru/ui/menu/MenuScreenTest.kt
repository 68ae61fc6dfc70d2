package com.telvavik.deliveryguru.ui.menu

import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    // Job 8: from the start, past the address picker, the menu screen loads the stand-in's menu and shows its first category's dishes and prices.
    @Test
    fun theMenuScreenShowsTheDishesOfTheStandInsMenu() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup().get()
        val dishes = listOf("Пицца Маргарита", "590 ₽", "Пепперони", "690 ₽")
        val shown = StartPath.textsShowing(menu, dishes)
        assertTrue(shown.toString(), shown.containsAll(dishes))
    }
}
