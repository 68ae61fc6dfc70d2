package com.telvavik.deliveryguru.ui.cart

import android.widget.EditText
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    // The app's preferences outlive the test's app: the next test starts as a first run.
    @After
    fun firstRunAgain() {
        com.telvavik.deliveryguru.utils.AppPreferences.SHARED_PREFS.edit().clear().commit()
    }

    // Job 12: with a cheeseburger twice and a cranberry drink in the app's cart, the menu's cart button opens the cart.
    @Test
    fun theCartShowsTheDishesWithTheirCountsAndSum() {
        val cart = StartPath.cart(StartPath.menuWithCart(2001, 3001, 2001))
        val expected = listOf("Чизбургер", "Морс клюквенный", "790 ₽")
        val shown = StartPath.textsShowing(cart, expected)
        println("Cart screen: $shown")
        assertTrue(shown.toString(), shown.containsAll(expected))
    }

    // Job 13: an unknown promo code typed and sent shows the server's message.
    @Test
    fun anUnknownPromoCodeShowsTheServersMessage() {
        val cart = StartPath.cart(StartPath.menuWithCart(2001, 3001, 2001))
        StartPath.textsShowing(cart, listOf("790 ₽"))
        cart.findViewById<EditText>(R.id.promo_input).setText("NOSUCH")
        cart.findViewById<android.view.View>(R.id.checkout_button).performClick()
        val message = StartPath.dialogTexts(listOf("Промокод NOSUCH не найден"))
        println("Unknown promo code: $message")
        assertTrue(message.toString(), message.contains("Промокод NOSUCH не найден"))
    }

    // Job 13: a valid promo code typed, sent and confirmed changes the total by the calculator's discount.
    @Test
    fun aValidPromoCodeChangesTheTotal() {
        val cart = StartPath.cart(StartPath.menuWithCart(2001, 3001, 2001))
        StartPath.textsShowing(cart, listOf("790 ₽"))
        cart.findViewById<EditText>(R.id.promo_input).setText("BURGER100")
        cart.findViewById<android.view.View>(R.id.checkout_button).performClick()
        val confirm = StartPath.dialogTexts(listOf(cart.getString(R.string.confirm)))
        if (confirm.isNotEmpty()) StartPath.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, cart.getString(R.string.confirm))
        val total = cart.findViewById<android.widget.TextView>(R.id.total)
        StartPath.waitFor { total.text.toString() == "690 ₽" }
        println("Promo code BURGER100: dialog $confirm, cart screen ${StartPath.texts(cart.window.decorView)}")
        assertTrue(total.text.toString(), total.text.toString() == "690 ₽")
    }
}
