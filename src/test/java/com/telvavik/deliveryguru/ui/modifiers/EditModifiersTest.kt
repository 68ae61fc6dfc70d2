package com.telvavik.deliveryguru.ui.modifiers

import android.view.View
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class EditModifiersTest : StandInServerTest() {
    // Job 11: the cart button of a dish with a required modifier group opens the modifiers screen; done without a choice flags the group, with a sauce the dish lands in the cart at its price plus the sauce's.
    @Test
    fun aRequiredGroupHoldsTheDishUntilAModifierIsChosen() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup().get()
        StartPath.textsShowing(menu, listOf("Острый бургер"))
        StartPath.tap(StartPath.near(menu.window.decorView, "Острый бургер", R.id.cart_button))
        val screen = Robolectric.buildActivity(EditModifiersActivity::class.java, StartPath.nextScreen(menu, EditModifiersActivity::class.java)).setup().get()
        val rows = listOf("Острый бургер", "Соус к бургеру", "Соус барбекю", "+ 40 ₽", "Сырный соус", "380 ₽")
        val shown = StartPath.textsShowing(screen, rows)
        println("Modifiers screen: $shown")
        assertTrue(shown.toString(), shown.containsAll(rows))

        StartPath.tap(screen.binding.priceInfoLayout.cartButton)
        assertFalse(screen.isFinishing)
        assertTrue(screen.groupHeaderViews[103L]!!.findViewById<View>(R.id.required).isShown)
        assertEquals("0", StartPath.rowCount(menu, "Острый бургер"))

        StartPath.clickable(screen.window.decorView, "Сырный соус").performClick()
        assertTrue(StartPath.textsShowing(screen, listOf("420 ₽")).contains("420 ₽"))
        StartPath.tap(screen.binding.priceInfoLayout.cartButton)
        assertTrue(screen.isFinishing)
        assertTrue(StartPath.cartSum(menu), StartPath.waitFor { StartPath.cartSum(menu) == "420 ₽" })
        println("Menu after done: cart ${StartPath.cartSum(menu)}, row count ${StartPath.rowCount(menu, "Острый бургер")}")
    }
}
