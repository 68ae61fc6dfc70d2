/*
 * Opens the demo activity with an explicit intent over a menu, since nothing in the app starts it.
 * It checks that the cart button and the phone input are shown, and that the phone input formats
 * the digits typed into its inner field.
 */
package com.telvavik.deliveryguru.ui.demo

import android.content.Intent
import android.widget.EditText
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.ui.widget.PhoneInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DemoScreenTest : StandInServerTest() {
    // Job 37: nothing in the app opens the demo screen, so its intent follows the menu; it shows its cart button and a phone input that formats what is typed.
    @Test
    fun theDemoScreenShowsItsWidgets() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup().get()
        val demo = Robolectric.buildActivity(DemoActivity::class.java, Intent(menu, DemoActivity::class.java)).setup().get()
        val cart = demo.findViewById<CartButton>(R.id.cart_button)
        val phone = demo.findViewById<PhoneInputView>(R.id.phone_input)
        assertTrue(cart.isShown && phone.isShown)
        val field = phone.findViewById<EditText>(R.id.editText)
        "2025550123".forEach { field.append(it.toString()) }
        val shown = StartPath.texts(demo.window.decorView)
        println("Demo screen, a number typed: $shown")
        // "2025550123" must show as "+1 202-555-0123". The one-item list also proves no other text
        // is on the screen.
        assertEquals(listOf("+1 202-555-0123"), shown)
    }
}
