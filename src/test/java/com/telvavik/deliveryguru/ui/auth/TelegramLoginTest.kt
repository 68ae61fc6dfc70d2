package com.telvavik.deliveryguru.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.data.TelegramAuthRepository
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TelegramLoginTest : StandInServerTest() {
    // Job 17: the cart's login gate, the Telegram button, the bot link in the browser; the stand-in's confirmation logs in.
    @Test
    fun theTelegramLoginCompletesOnceTheStandInConfirmsIt() {
        val cart = StartPath.cart(StartPath.menuWithCart(2001))
        StartPath.textsShowing(cart, listOf("320 ₽"))
        cart.findViewById<android.view.View>(R.id.order_button).performClick()
        // nextScreen with a class picks the started intent for that screen.
        val auth = Robolectric.buildActivity(AuthActivity::class.java, StartPath.nextScreen(cart, AuthActivity::class.java)).setup().get()
        println("Login screen: " + StartPath.texts(auth.window.decorView))
        auth.binding.policyCheckBox.isChecked = true
        assertTrue(StartPath.click(auth.window.decorView, "Войти через Telegram"))

        // The login screen starts the Telegram screen for its result, then the browser with the bot link.
        val started = mutableListOf<Intent>()
        StartPath.waitFor(15) {
            // Each nextStartedActivity call consumes one intent, so every intent is kept. The wait
            // ends, within 15 s, once the browser's VIEW intent has arrived.
            shadowOf(auth).nextStartedActivity?.let { started.add(it) }
            started.any { it.action == Intent.ACTION_VIEW }
        }
        val telegram = started.first { it.component?.className == TelegramAuthActivity::class.java.name }
        val browser = started.first { it.action == Intent.ACTION_VIEW }
        val start = StubServer.received().last { it.path == "telegram/auth" }
        println("Telegram: ${start.method} ${start.path} ${start.body} -> browser ${browser.action} ${browser.data}")
        assertTrue(browser.data.toString(), browser.data.toString().startsWith(server + "stub/telegram/"))

        // The link's last path segment is the login id: the screen checks it at
        // telegram/auth/<id>, and the confirmation sends it as token.
        val id = browser.data!!.lastPathSegment!!
        val screen = Robolectric.buildActivity(TelegramAuthActivity::class.java, telegram).setup().get()
        println("Telegram screen: " + StartPath.texts(screen.window.decorView))
        // A check before the confirmation: not authorized yet, the screen waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(StartPath.waitFor(5) { StubServer.received().any { it.path == "telegram/auth/$id" } })
        // Before the confirmation, the screen must neither close nor leave a login behind.
        assertFalse(screen.isFinishing || TelegramAuthRepository.isLoggedIn())

        // The confirmation names the phone without "+", the form the profile later reports.
        println("Confirm: " + StartPath.stub("POST", "stub/telegram/confirm?token=$id&phone=79001234569"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        StartPath.waitFor(10) { screen.isFinishing }
        val checks = StubServer.received().count { it.path == "telegram/auth/$id" }
        println("Telegram screen after the confirmation: finished ${screen.isFinishing}, result ${shadowOf(screen).resultCode} after $checks checks, logged in ${TelegramAuthRepository.isLoggedIn()}")
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(TelegramAuthRepository.isLoggedIn())
        // The profile's phone matches the confirmed phone, showing the login belongs to it.
        assertEquals("79001234569", Regex("\"phone\":\"([^\"]+)\"").find(StartPath.stub("GET", "profile"))!!.groupValues[1])

        // Passing the Telegram screen's result code and intent to the login screen stands in for
        // the system's result delivery; only then can the login screen finish with RESULT_OK.
        shadowOf(auth).receiveResult(telegram, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        println("Login screen after: finished ${auth.isFinishing}, result ${shadowOf(auth).resultCode}, token ${AppPreferences.authToken}")
        assertTrue(auth.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
    }
}
