package com.telvavik.deliveryguru.ui.cart

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.local.ModifierRecord
import com.daimajia.swipe.SwipeLayout
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubData
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.dish.CartItemDetailActivity
import com.telvavik.deliveryguru.ui.modifiers.EditModifiersActivity
import com.telvavik.deliveryguru.ui.widget.CartButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartScreenTest : StandInServerTest() {
    // The app's preferences outlive the test's app: the next test starts as a first run.
    @After
    fun firstRunAgain() {
        com.telvavik.deliveryguru.utils.AppPreferences.SHARED_PREFS.edit().clear().commit()
    }

    // Jobs 12 and 14: with a cheeseburger twice and a cranberry drink in the app's cart, the menu's cart button opens the cart;
    // delivery chosen (open all day), its order button is on and offers the order for the sum.
    @Test
    fun theCartShowsTheDishesWithTheirCountsAndSum() {
        // Dish 2001 twice and 3001 once: 2 × 320 + 150 = 790 ₽.
        val cart = StartPath.cart(StartPath.menuWithCart(2001, 3001, 2001))
        val expected = listOf("Чизбургер", "Морс клюквенный", "790 ₽", "Оформить заказ на 790 ₽")
        val shown = StartPath.textsShowing(cart, expected)
        println("Cart screen: $shown")
        assertTrue(shown.toString(), shown.containsAll(expected))
        assertTrue(cart.findViewById<View>(R.id.order_button).isEnabled)
    }

    // Job 14: the start's picker skipped, no shipping type is chosen: the cart's order button is off.
    @Test
    fun withoutAShippingTypeTheOrderButtonIsOff() {
        val picker = StartPath.picker()
        picker.binding.skipAddressButton.performClick()
        // The menu opens from the intent the skipped picker started, so no shipping type is set.
        val cart = StartPath.cart(StartPath.menuWithCart(2001, start = StartPath.nextScreen(picker)))
        val button = cart.findViewById<TextView>(R.id.order_button)
        // The button reads "Ресторан закрыт" here even though the cause is the missing shipping
        // type.
        assertTrue(StartPath.waitFor { button.text.toString() == "Ресторан закрыт" })
        println("Order button without a shipping type: ${button.text}, enabled ${button.isEnabled}")
        assertFalse(button.isEnabled)
    }

    // Job 12: the cheeseburger row's minus takes one off; the drink's row swiped open and its delete tapped takes it out.
    @Test
    fun aCountChangeAndASwipeDeleteUpdateTheCart() {
        val cart = StartPath.cart(StartPath.menuWithCart(2001, 3001, 2001))
        StartPath.textsShowing(cart, listOf("790 ₽"))
        val root = cart.window.decorView
        val total = cart.findViewById<TextView>(R.id.total)
        // The recommendations, once shown, are redrawn on each change of the cart.
        var redrawn = false
        val recommended = cart.findViewById<View>(R.id.recommended_view).findViewById<RecyclerView>(R.id.menuItems).adapter!!
        // The observer is added only once the recommendations are shown, so their first fill does
        // not count as a redraw.
        StartPath.waitFor { recommended.itemCount > 0 }
        recommended.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { redrawn = true }
        })
        // A touch down and up a quarter of the way in from the left, which the test relies on to
        // hit the button's minus.
        finger(StartPath.near<CartButton>(root, "Чизбургер", R.id.cartBtn), 0.25f, 0.25f)
        // One cheeseburger less: 320 + 150 = 470 ₽.
        StartPath.waitFor { total.text.toString() == "470 ₽" }
        assertTrue("recommendations redrawn", StartPath.waitFor { redrawn })
        val count = StartPath.near<CartButton>(root, "Чизбургер", R.id.cartBtn).counter.text
        println("Cheeseburger's minus: count $count, cart screen ${StartPath.texts(root)}")
        assertEquals("1", count)
        assertEquals("470 ₽", total.text.toString())

        val swipe = StartPath.near<SwipeLayout>(root, "Морс клюквенный", R.id.swipe)
        // The finger drags from 90 % to 10 % of the row's width, right to left, to open the row's
        // actions.
        finger(swipe, 0.9f, 0.7f, 0.5f, 0.3f, 0.1f)
        assertTrue("the swiped row opens", StartPath.waitFor { swipe.openStatus == SwipeLayout.Status.Open })
        swipe.findViewById<View>(R.id.remove_button).performClick()
        // With the drink gone, only the remaining cheeseburger's 320 ₽ is left.
        StartPath.waitFor { total.text.toString() == "320 ₽" }
        val shown = StartPath.texts(root)
        println("The drink swiped off: cart screen $shown")
        assertEquals("320 ₽", total.text.toString())
        assertFalse(shown.toString(), shown.contains("Морс клюквенный"))
    }

    // Job 14: logged in, a cheeseburger and a spicy burger in the cart, the spicy burger then taken off the stand-in's menu: ordering
    // blocks the cart until the stand-in's answer, then shows the validation error.
    @Test
    fun aDishNoLongerSoldShowsTheValidationError() {
        val menu = StartPath.menuWithCart(2001, 2002)
        StartPath.logIn("+79001113001")
        StubData.byId(StubData.list(StubServer.data().menu, "menu_items"), 2002)["hidden"] = true
        try {
            val cart = StartPath.cart(menu)
            StartPath.textsShowing(cart, listOf("700 ₽"))
            cart.findViewById<View>(R.id.order_button).performClick()
            assertTrue("blocked while validating", cart.activityBlockingController.isBlocking)
            val shown = StartPath.textsShowing(cart, listOf("Некоторые блюда недоступны"))
            assertFalse("unblocked by the answer", cart.activityBlockingController.isBlocking)
            val sent = StubServer.received().last { it.path == "cart/validate" }.body
            println("Ordering with a dish no longer sold: sent $sent, cart screen $shown")
            // The validation request must name the hidden dish's id.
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
        // BURGER100 takes 100 ₽ off the 790 ₽ sum.
        assertEquals("690 ₽", totalOnceApplied(cart, "690 ₽", "Promo code BURGER100"))
    }

    // Job 13: the promo field's keyboard offers Done, not Enter; a code typed there and sent with Done is applied.
    @Test
    fun aPromoCodeSentWithTheKeyboardsDoneIsApplied() {
        val cart = StartPath.cart(StartPath.menuWithCart(2001, 3001, 2001))
        StartPath.textsShowing(cart, listOf("790 ₽"))
        val editor = EditorInfo()
        val keyboard = cart.findViewById<EditText>(R.id.promo_input).onCreateInputConnection(editor)!!
        // Only the action bits of imeOptions are compared; flags share the same field.
        val action = editor.imeOptions and EditorInfo.IME_MASK_ACTION
        assertEquals(EditorInfo.IME_ACTION_DONE, action)
        // With IME_FLAG_NO_ENTER_ACTION unset, the keyboard shows the Done action instead of an
        // Enter key.
        assertEquals("Enter shown instead of the action", 0, editor.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION)
        // The code is typed and sent through the input connection, as a keyboard does, not through
        // setText.
        keyboard.commitText("WELCOME10", 1)
        keyboard.performEditorAction(action)
        // WELCOME10 takes 10 % off: 790 − 79 = 711 ₽.
        assertEquals("711 ₽", totalOnceApplied(cart, "711 ₽", "Promo code WELCOME10 sent with Done"))
    }

    /** The cart's total once the code sent is applied (the dialog that asks to confirm it, if shown, confirmed), or after 10 s. */
    private fun totalOnceApplied(cart: CartActivity, expected: String, what: String): String {
        // The confirm dialog may not appear; an empty result means there is nothing to click.
        val confirm = StartPath.dialogTexts(listOf(cart.getString(R.string.confirm)))
        if (confirm.isNotEmpty()) StartPath.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, cart.getString(R.string.confirm))
        val total = cart.findViewById<android.widget.TextView>(R.id.total)
        // If the total never reaches the expected value, the wait times out and the current text
        // is returned, which the caller's assertEquals then rejects.
        StartPath.waitFor { total.text.toString() == expected }
        println("$what: dialog $confirm, cart screen ${StartPath.texts(cart.window.decorView)}")
        return total.text.toString()
    }

    // Job 12: a tap on the Кола row opens its page, whose "+" counts one more in the cart; the page of a Пепперони in 30 см with
    // Грибы shows them, and a tap on them opens the pizza's modifiers screen.
    @Test
    fun aCartRowOpensItsDishPage() {
        // Dish 1002 is stored with two modifier records, which its page shows as "30 см, Грибы".
        val cart = StartPath.cart(StartPath.menuWithCart(3002, 2001, 1002, modifiers = mapOf(1002L to listOf(ModifierRecord(15, 1), ModifierRecord(23, 1)))))
        val root = cart.window.decorView
        StartPath.textsShowing(cart, listOf("Кола", "Пепперони"))
        StartPath.clickable(root, "Кола").performClick()
        val cola = Robolectric.buildActivity(CartItemDetailActivity::class.java, StartPath.nextScreen(cart)).setup().get()
        val shown = StartPath.textsShowing(cola, listOf("Кола", "120 ₽"))
        val plus = cola.findViewById<CartButton>(R.id.cartButton)
        println("Кола's page: $shown, count ${plus.counter.text}")
        assertTrue(shown.toString(), shown.containsAll(listOf("Кола", "120 ₽")))
        assertEquals("1", plus.counter.text)
        StartPath.tap(plus)
        // The count reaches 2 only once the "+" tap has gone through the cart, which is
        // asynchronous.
        assertTrue(StartPath.waitFor { plus.counter.text == "2" })
        cola.finish()
        // The rows show the price of one: 240 ₽ of Кола, 320 ₽ and 910 ₽ make the total.
        val total = cart.findViewById<TextView>(R.id.total)
        // 240 + 320 + 910 = 1 470 ₽, with a non-breaking space as the thousands separator.
        assertTrue(StartPath.waitFor { StartPath.near<CartButton>(root, "Кола", R.id.cartBtn).counter.text == "2" && total.text.toString() == "1\u00a0470 ₽" })

        StartPath.clickable(root, "Пепперони").performClick()
        val pizza = Robolectric.buildActivity(CartItemDetailActivity::class.java, StartPath.nextScreen(cart)).setup().get()
        val modifiers = StartPath.textsShowing(pizza, listOf("30 см, Грибы (+ 70 ₽)."))
        println("Пепперони's page: $modifiers")
        assertTrue(modifiers.toString(), modifiers.contains("30 см, Грибы (+ 70 ₽)."))
        StartPath.clickable(pizza.window.decorView, "30 см, Грибы (+ 70 ₽).").performClick()
        // nextScreen with a class picks the modifiers screen's intent among those the page
        // started.
        val screen = Robolectric.buildActivity(EditModifiersActivity::class.java, StartPath.nextScreen(pizza, EditModifiersActivity::class.java)).setup().get()
        val groups = StartPath.textsShowing(screen, listOf("Пепперони", "Выберите размер", "Грибы"))
        println("Its modifiers screen: $groups")
        assertTrue(groups.toString(), groups.containsAll(listOf("Пепперони", "Выберите размер", "Грибы")))
    }

    /** A finger put down on [view] at the first of [xs] (fractions of its width), moved through the others, lifted at the last. */
    private fun finger(view: View, vararg xs: Float) {
        // All events share the view's middle height; only x moves.
        val y = view.height / 2f
        val start = SystemClock.uptimeMillis()
        xs.forEachIndexed { i, x ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == xs.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            // Events are 30 ms apart from a shared down time; x is the given fraction of the
            // view's width.
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 30L * i, action, view.width * x, y, 0))
        }
        // A condition that never holds makes the wait run its full 1 s, letting the touch's
        // effects settle.
        StartPath.waitFor(1) { false }
    }
}
