/*
 * Checks the modifiers screen that a dish row's cart button opens from the menu. A required group
 * blocks adding until a choice is made, and a pizza's chosen size sets its whole price. The helper
 * modifiersOf brings the dish into view, taps the cart button next to it and builds
 * EditModifiersActivity from the intent the menu started. The tests then tap the screen's cart
 * button and poll the menu's cart sum and row counts.
 */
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
    /** The modifiers screen that the cart button of [dish]'s row on [menu] opens. */
    private fun modifiersOf(menu: MenuActivity, dish: String): EditModifiersActivity {
        StartPath.textsShowing(menu, listOf(dish))
        // StartPath.near picks the cart_button of the same row as the dish's text, so the tap hits
        // that dish and not a neighbouring one.
        StartPath.tap(StartPath.near(menu.window.decorView, dish, R.id.cart_button))
        return Robolectric.buildActivity(EditModifiersActivity::class.java, StartPath.nextScreen(menu, EditModifiersActivity::class.java)).setup().get()
    }

    // Job 11: the cart button of a dish with a required modifier group opens the modifiers screen; done without a choice flags the group, with a sauce the dish lands in the cart at its price plus the sauce's.
    @Test
    fun aRequiredGroupHoldsTheDishUntilAModifierIsChosen() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup().get()
        val screen = modifiersOf(menu, "Острый бургер")
        val rows = listOf("Острый бургер", "Соус к бургеру", "Соус барбекю", "+ 40 ₽", "Сырный соус", "380 ₽")
        val shown = StartPath.textsShowing(screen, rows)
        println("Modifiers screen: $shown")
        assertTrue(shown.toString(), shown.containsAll(rows))

        StartPath.tap(screen.binding.priceInfoLayout.cartButton)
        // Without a choice in the required group, the screen stays open and shows that group's
        // required marker. Nothing is added, so the dish's row count on the menu stays 0.
        assertFalse(screen.isFinishing)
        assertTrue(screen.groupHeaderViews[103L]!!.findViewById<View>(R.id.required).isShown)
        assertEquals("0", StartPath.rowCount(menu, "Острый бургер"))

        StartPath.clickable(screen.window.decorView, "Сырный соус").performClick()
        // Choosing Сырный соус raises the shown price from 380 ₽ to 420 ₽, which is 40 ₽ more.
        assertTrue(StartPath.textsShowing(screen, listOf("420 ₽")).contains("420 ₽"))
        StartPath.tap(screen.binding.priceInfoLayout.cartButton)
        assertTrue(screen.isFinishing)
        // The menu's cart sum changes after the screen finishes, so it is polled. The assertion
        // message shows the last sum read if it never reaches 420 ₽.
        assertTrue(StartPath.cartSum(menu), StartPath.waitFor { StartPath.cartSum(menu) == "420 ₽" })
        println("Menu after done: cart ${StartPath.cartSum(menu)}, row count ${StartPath.rowCount(menu, "Острый бургер")}")
    }

    // Job 11 (with 12): a size is the pizza's whole price in it. The cart button of "Пепперони" (690 ₽) opens its sizes with
    // the default size at the menu's price; done, the pizza costs 690 ₽; "35 см" chosen the next time, it costs that size's
    // 950 ₽, on the menu's cart button and in the cart.
    @Test
    fun aPizzaCostsThePriceOfItsSize() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup().get()
        val first = modifiersOf(menu, "Пепперони")
        val shown = StartPath.textsShowing(first, listOf("Выберите размер", "35 см", "690 ₽"))
        println("Sizes: $shown")
        assertTrue(shown.toString(), shown.contains("690 ₽"))
        StartPath.tap(first.binding.priceInfoLayout.cartButton)
        assertTrue(StartPath.cartSum(menu), StartPath.waitFor { StartPath.cartSum(menu) == "690 ₽" })

        val second = modifiersOf(menu, "Пепперони")
        StartPath.textsShowing(second, listOf("35 см"))
        StartPath.clickable(second.window.decorView, "35 см").performClick()
        assertTrue(StartPath.textsShowing(second, listOf("950 ₽")).contains("950 ₽"))
        StartPath.tap(second.binding.priceInfoLayout.cartButton)
        assertTrue(StartPath.waitFor { StartPath.cartSum(menu) == "1\u00a0640 ₽" })
        val cart = StartPath.textsShowing(StartPath.cart(menu), listOf("25 см.", "35 см."))
        println("Cart: $cart")
        // After the first text, the cart lists each pizza with its size and price in the order the
        // pizzas were added.
        assertEquals(listOf("Пепперони", "25 см.", "690 ₽", "Пепперони", "35 см.", "950 ₽"), cart.subList(1, 7))
    }
}
