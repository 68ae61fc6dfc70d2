package com.telvavik.deliveryguru.ui.auth

import android.app.Activity
import android.widget.EditText
import app.data.TelegramAuthRepository
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AuthScreenTest : StandInServerTest() {
    // The app's preferences outlive the test's app: the next test starts as a first run.
    @After
    fun firstRunAgain() {
        com.telvavik.deliveryguru.utils.AppPreferences.SHARED_PREFS.edit().clear().commit()
    }

    /** The login screen that the cart's order button opens for a user not logged in. */
    private fun login(): AuthActivity {
        val cart = StartPath.cart(StartPath.menuWithCart(2001))
        StartPath.textsShowing(cart, listOf("320 ₽"))
        cart.findViewById<android.view.View>(R.id.order_button).performClick()
        val next = StartPath.nextScreen(cart)!!
        assertEquals(AuthActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(AuthActivity::class.java, next).setup().get()
    }

    // Job 14 (the login gate) and job 16: ordering while logged out opens the login; the code the stand-in sent logs in.
    @Test
    fun theSmsCodeFromTheStandInLogsIn() {
        val auth = login()
        auth.binding.nameView.setText("Анна")
        val phone = auth.binding.phoneView.findViewById<EditText>(R.id.editText)
        // Typed as a user types: the prefilled prefix deleted, then one digit after another.
        phone.text!!.clear()
        "+79001234567".forEach { phone.text!!.append(it) }
        auth.binding.policyCheckBox.isChecked = true
        auth.binding.smsCodeButton.performClick()
        val codeScreen = StartPath.textsShowing(auth, listOf(auth.getString(R.string.enter_sms_code)))
        println("Code screen: $codeScreen")

        val sms = URL(server + "stub/sms?phone=79001234567").readText()
        val code = Regex("\"code\":\"(\\d+)\"").find(sms)!!.groupValues[1]
        val codeView = auth.findViewById<EditText>(R.id.codeView)
        codeView.setText(code)
        val until = System.currentTimeMillis() + 10_000
        while (!auth.isFinishing && System.currentTimeMillis() < until) StartPath.nextScreen(auth, 1)
        println("Code $code: finished ${auth.isFinishing}, result ${shadowOf(auth).resultCode}, logged in ${TelegramAuthRepository.isLoggedIn()}")
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        assertTrue(TelegramAuthRepository.isLoggedIn())
    }

    // Job 16: a wrong SMS code shows the server's message.
    @Test
    fun aWrongSmsCodeShowsTheServersMessage() {
        val auth = login()
        auth.binding.nameView.setText("Анна")
        val phone = auth.binding.phoneView.findViewById<EditText>(R.id.editText)
        phone.text!!.clear()
        "+79001234568".forEach { phone.text!!.append(it) }
        auth.binding.policyCheckBox.isChecked = true
        auth.binding.smsCodeButton.performClick()
        StartPath.textsShowing(auth, listOf(auth.getString(R.string.enter_sms_code)))
        val sms = URL(server + "stub/sms?phone=79001234568").readText()
        val code = Regex("\"code\":\"(\\d+)\"").find(sms)!!.groupValues[1]
        val wrong = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        auth.findViewById<EditText>(R.id.codeView).setText(wrong)
        StartPath.waitFor { StartPath.texts(auth.window.decorView).any { it.trim() == "Неверный код" } }
        val shown = StartPath.texts(auth.window.decorView).map { it.trim() }
        println("Code $wrong (sent $code): $shown")
        assertTrue(shown.toString(), shown.contains("Неверный код"))
    }
}
