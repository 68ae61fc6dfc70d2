package com.telvavik.deliveryguru.ui.auth

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.data.TelegramAuthRepository
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AuthScreenTest : StandInServerTest() {
    // The app's preferences outlive the test's app: the next test starts as a first run.
    @After
    fun firstRunAgain() {
        // commit writes synchronously, so the store is already empty when the next test's app
        // reads it.
        com.telvavik.deliveryguru.utils.AppPreferences.SHARED_PREFS.edit().clear().commit()
    }

    /** The login screen that the cart's order button opens for a user not logged in. */
    private fun login(): AuthActivity {
        // A cart holding only dish 2001, whose sum of 320 ₽ is awaited next.
        val cart = StartPath.cart(StartPath.menuWithCart(2001))
        // Waiting for the sum means the order button is tapped on a loaded cart, not on an empty
        // screen still loading.
        StartPath.textsShowing(cart, listOf("320 ₽"))
        cart.findViewById<android.view.View>(R.id.order_button).performClick()
        // The intent the cart started; !! fails the test at once if the tap opened nothing.
        val next = StartPath.nextScreen(cart)!!
        assertEquals(AuthActivity::class.java.name, next.component!!.className)
        // setup runs the activity through create, start and resume, so its views and bindings
        // exist when it is returned.
        return Robolectric.buildActivity(AuthActivity::class.java, next).setup().get()
    }

    /** The login screen with the name, [phone] and the policy filled in, once its SMS code button is tapped. */
    private fun askCode(phone: String): AuthActivity {
        val auth = login()
        auth.binding.nameView.setText("Анна")
        // The phone view is a compound view; its own EditText is found inside it by id.
        val field = auth.binding.phoneView.findViewById<EditText>(R.id.editText)
        // Typed as a user types: the prefilled prefix deleted, then one digit after another.
        field.text!!.clear()
        // Appending one character at a time runs the field's text watchers once per digit, as real
        // typing does, rather than once for the whole number.
        phone.forEach { field.text!!.append(it) }
        auth.binding.policyCheckBox.isChecked = true
        auth.binding.smsCodeButton.performClick()
        return auth
    }

    /** What the screen shows once the code screen's title is among it. */
    private fun codeScreen(auth: AuthActivity) = StartPath.textsShowing(auth, listOf(auth.getString(R.string.enter_sms_code)))

    /** The stand-in's last SMS to [phone]: its code and text. */
    private fun sms(phone: String, field: String = "code") =
        Regex("\"$field\":\"([^\"]+)\"").find(URL(server + "stub/sms?phone=" + phone.drop(1)).readText())!!.groupValues[1]

    /** Whether the login screen, waited for until it closes, logged in. */
    private fun loggedIn(auth: AuthActivity): Boolean {
        // The result of the wait is not checked here; a screen still open after the wait simply
        // yields false below.
        StartPath.waitFor { auth.isFinishing }
        println("Finished ${auth.isFinishing}, result ${shadowOf(auth).resultCode}, logged in ${TelegramAuthRepository.isLoggedIn()}")
        // Both must hold: a screen that closed with another result, or RESULT_OK without a stored
        // login, counts as not logged in.
        return shadowOf(auth).resultCode == Activity.RESULT_OK && TelegramAuthRepository.isLoggedIn()
    }

    // Job 14 (the login gate) and job 16: ordering while logged out opens the login; a phone without a captcha goes
    // straight to the code screen, and the code the stand-in sent logs in.
    @Test
    fun theSmsCodeFromTheStandInLogsIn() {
        val auth = askCode("+79001234567")
        val codeScreen = codeScreen(auth)
        println("Code screen: $codeScreen")
        assertTrue(codeScreen.toString(), codeScreen.contains(auth.getString(R.string.enter_sms_code)))
        // This phone is not marked, so the captcha panel must stay hidden.
        assertFalse(auth.binding.captchaContainer.isShown)
        assertTrue(StubServer.received().any { it.path == "auth/captcha" && it.params["phone"] == "79001234567" })
        // No button is tapped: filling the code field is what submits the code.
        auth.findViewById<EditText>(R.id.codeView).setText(sms("+79001234567"))
        assertTrue(loggedIn(auth))
    }

    // Job 16: a phone that the stand-in marks gets the captcha first; its error page shows the error dialog, and
    // the token of its success page goes with the SMS request, whose code then logs in.
    @Test
    fun aPhoneMarkedForTheCaptchaGetsItsCodeOnceTheCaptchaIsSolved() {
        val auth = askCode("+79001234500")
        val page = auth.binding.captchaWebView
        assertTrue(StartPath.waitFor { auth.binding.captchaContainer.isShown })
        println("Captcha page: ${shadowOf(page).lastLoadedUrl}")
        assertTrue(shadowOf(page).lastLoadedUrl.startsWith("https://conditions.app.example/forced_captcha"))
        assertFalse(StubServer.received().any { it.path == "auth/sms" && it.params["phone"] == "79001234500" })

        // The web view client is called directly with the error page's address, as the captcha
        // page would navigate there.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://verification-pages.example/error")
        val dialog = StartPath.dialogTexts(listOf("Не удалось пройти проверку, попробуйте ещё раз"))
        println("Captcha error: $dialog")
        assertTrue(dialog.toString(), dialog.contains("Не удалось пройти проверку, попробуйте ещё раз"))
        // Closing the dialog also hides the captcha panel, so the SMS button has to be tapped
        // again to get a new captcha.
        assertTrue(StartPath.click(ShadowDialog.getLatestDialog().window!!.decorView, "Закрыть"))
        assertFalse(auth.binding.captchaContainer.isShown)

        auth.binding.smsCodeButton.performClick()
        assertTrue(StartPath.waitFor { auth.binding.captchaContainer.isShown })
        val token = Regex("\"token\":\"(\\w+)\"").find(StartPath.stub("POST", "stub/captcha"))!!.groupValues[1]
        // The success page carries the token in its query, which the app passes on to the SMS
        // request.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://verification-pages.example/success?token=$token")
        assertTrue(codeScreen(auth).contains(auth.getString(R.string.enter_sms_code)))
        // last picks the request sent after this success, not any earlier one.
        val request = StubServer.received().last { it.path == "auth/sms" }
        println("Request: $request")
        assertEquals(token, request.params["captcha_token"])
        assertEquals("stand-in-site-key", request.params["js_captcha_key"])
        auth.findViewById<EditText>(R.id.codeView).setText(sms("+79001234500"))
        assertTrue(loggedIn(auth))
    }

    // Job 16: the SMS that the SMS Retriever hands the app fills the code field, which logs in.
    @Test
    fun theCodeOfTheRetrievedSmsLogsIn() {
        val auth = askCode("+79001234566")
        codeScreen(auth)
        val code = sms("+79001234566")
        // The full SMS text, as it would arrive on the phone, so the app has to pick the code out
        // of it.
        val text = sms("+79001234566", "text")
        // As Play services sends it (Robolectric registers the manifest's receiver without its sender permission).
        auth.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(auth.packageName).putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text))
        val codeView = auth.findViewById<EditText>(R.id.codeView)
        // The app fills the field asynchronously after the broadcast, so the test waits for it.
        StartPath.waitFor { codeView.text.toString() == code }
        println("SMS \"$text\": code field ${codeView.text}")
        assertEquals(code, codeView.text.toString())
        assertTrue(loggedIn(auth))
    }

    // Job 16: the code screen counts down to the next SMS in minutes and seconds, also where the clock is half an hour
    // off the hour (India, UTC+5:30).
    @Test
    fun theResendCountdownShowsMinutesAndSecondsInAHalfHourZone() {
        val zone = TimeZone.getDefault()
        // With a half-hour offset, a countdown shifted by the zone would show wrong minutes, not
        // only wrong hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            val auth = askCode("+79001234569")
            codeScreen(auth)
            val timer = auth.findViewById<TextView>(R.id.resendCodeTimerView)
            StartPath.waitFor { timer.text.isNotEmpty() }
            println("Countdown: ${timer.text}")
            // Minutes 00 to 05 and seconds 00 to 59: "01:30" passes, while "31:30", shifted by the
            // zone's half hour, fails.
            assertTrue(timer.text.toString(), timer.text.matches(Regex("0[0-5]:[0-5]\\d")))
        } finally {
            // Restored in finally, so later tests in the same JVM keep the original zone even when
            // the assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    // Job 16: a wrong SMS code shows the server's message.
    @Test
    fun aWrongSmsCodeShowsTheServersMessage() {
        val auth = askCode("+79001234568")
        codeScreen(auth)
        val code = sms("+79001234568")
        // Each digit is shifted up by one modulo 10, for example "1290" becomes "2301". The wrong
        // code keeps its length and differs from the sent one in every digit.
        val wrong = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        auth.findViewById<EditText>(R.id.codeView).setText(wrong)
        // The message is compared after trim, because the view's text may carry surrounding
        // whitespace.
        StartPath.waitFor { StartPath.texts(auth.window.decorView).any { it.trim() == "Неверный код" } }
        val shown = StartPath.texts(auth.window.decorView).map { it.trim() }
        println("Code $wrong (sent $code): $shown")
        assertTrue(shown.toString(), shown.contains("Неверный код"))
    }
}
