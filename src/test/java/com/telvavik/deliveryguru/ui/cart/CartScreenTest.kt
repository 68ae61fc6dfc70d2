package com.telvavik.deliveryguru.ui.cart

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.daimajia.swipe.SwipeLayout
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubData
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.widget.CartButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartScreenTest : StandInServerTest() {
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

    // Job 12: the cheeseburger row's minus takes one off; the drink's row swiped open and its delete tapped takes it out.
    @Test
    fun aCountChangeAndASwipeDeleteUpdateTheCart() {
        val cart = StartPath.cart(StartPath.menuWithCart(2001, 3001, 2001))
        StartPath.textsShowing(cart, listOf("790 ₽"))
        val root = cart.window.decorView
        val total = cart.findViewById<TextView>(R.id.total)
        finger(StartPath.near<CartButton>(root, "Чизбургер", R.id.cartBtn), 0.25f, 0.25f)
        StartPath.waitFor { total.text.toString() == "470 ₽" }
        val count = StartPath.near<CartButton>(root, "Чизбургер", R.id.cartBtn).counter.text
        println("Cheeseburger's minus: count $count, cart screen ${StartPath.texts(root)}")
        assertEquals("1", count)
        assertEquals("470 ₽", total.text.toString())

        val swipe = StartPath.near<SwipeLayout>(root, "Морс клюквенный", R.id.swipe)
        finger(swipe, 0.9f, 0.7f, 0.5f, 0.3f, 0.1f)
        assertTrue("the swiped row opens", StartPath.waitFor { swipe.openStatus == SwipeLayout.Status.Open })
        swipe.findViewById<View>(R.id.remove_button).performClick()
        StartPath.waitFor { total.text.toString() == "320 ₽" }
        val shown = StartPath.texts(root)
        println("The drink swiped off: cart screen $shown")
        assertEquals("320 ₽", total.text.toString())
        assertFalse(shown.toString(), shown.contains("Морс клюквенный"))
    }

    // Job 14: logged in, a cheeseburger and a spicy burger in the cart, the spicy burger then taken off the stand-in's menu: ordering shows the validation error.
    @Test
    fun aDishNoLongerSoldShowsTheValidationError() {
        val menu = StartPath.menuWithCart(2001, 2002)
        StartPath.logIn("+79001113001")
        StubData.byId(StubData.list(StubServer.data().menu, "menu_items"), 2002)["hidden"] = true
        try {
            val cart = StartPath.cart(menu)
            StartPath.textsShowing(cart, listOf("700 ₽"))
            cart.findViewById<View>(R.id.order_button).performClick()
            val shown = StartPath.textsShowing(cart, listOf("Некоторые блюда недоступны"))
            val sent = StubServer.received().last { it.path == "cart/validate" }.body
            println("Ordering with a dish no longer sold: sent $sent, cart screen $shown")
            assertTrue(sent, sent.contains("\"id\":2002"))
            assertTrue(shown.toString(), shown.contains("Некоторые блюда недоступны"))
        } finally {
            StubData.byId(StubData.list(StubServer.data().menu, "menu_items"), 2002)["hidden"] = false
        }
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
        assertEquals("690 ₽", totalOnceApplied(cart, "690 ₽", "Promo code BURGER100"))
    }

    // Job 13: the promo field's keyboard offers Done, not Enter; a code typed there and sent with Done is applied.
    @Test
    fun aPromoCodeSentWithTheKeyboardsDoneIsApplied() {
        val cart = StartPath.cart(StartPath.menuWithCart(2001, 3001, 2001))
        StartPath.textsShowing(cart, listOf("790 ₽"))
        val editor = EditorInfo()
        val keyboard = cart.findViewById<EditText>(R.id.promo_input).onCreateInputConnection(editor)!!
        val action = editor.imeOptions and EditorInfo.IME_MASK_ACTION
        assertEquals(EditorInfo.IME_ACTION_DONE, action)
        assertEquals("Enter shown instead of the action", 0, editor.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION)
        keyboard.commitText("WELCOME10", 1)
        keyboard.performEditorAction(action)
        assertEquals("711 ₽", totalOnceApplied(cart, "711 ₽", "Promo code WELCOME10 sent with Done"))
    }

    /** The cart's total once the code sent is applied (the dialog that asks to confirm it, if shown, confirmed), or after 10 s. */
    private fun totalOnceApplied(cart: CartActivity, expected: String, what: String): String {
        val confirm = StartPath.dialogTexts(listOf(cart.getString(R.string.confirm)))
        if (confirm.isNotEmpty()) StartPath.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, cart.getString(R.string.confirm))
        val total = cart.findViewById<android.widget.TextView>(R.id.total)
        StartPath.waitFor { total.text.toString() == expected }
        println("$what: dialog $confirm, cart screen ${StartPath.texts(cart.window.decorView)}")
        return total.text.toString()
    }

    /** A finger put down on [view] at the first of [xs] (fractions of its width), moved through the others, lifted at the last. */
    private fun finger(view: View, vararg xs: Float) {
        val y = view.height / 2f
        val start = SystemClock.uptimeMillis()
        xs.forEachIndexed { i, x ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == xs.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 30L * i, action, view.width * x, y, 0))
        }
        StartPath.waitFor(1) { false }
    }
}
