package com.telvavik.deliveryguru.ui.menu

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import com.telvavik.deliveryguru.stub.StubServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    private fun nextScreen(from: Activity, seconds: Int = 15): Intent? {
        val until = System.currentTimeMillis() + seconds * 1000L
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(from).nextStartedActivity
        }
        return next
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // Job 8: from the start, past the address picker, the menu screen loads the stand-in's menu and shows its first category's dishes and prices.
    @Test
    fun theMenuScreenShowsTheDishesOfTheStandInsMenu() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity::class.java.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val picker = Robolectric.buildActivity(AddressPickerActivity::class.java, nextScreen(splash)).setup().get()
        nextScreen(picker, 3)
        picker.findViewById<Button>(R.id.accept_button).performClick()
        nextScreen(picker, 1)
        picker.findViewById<Button>(R.id.accept_button).performClick()
        val menu = Robolectric.buildActivity(MenuActivity::class.java, nextScreen(picker)).setup().get()
        var shown = emptyList<String>()
        val until = System.currentTimeMillis() + 10_000
        while (!shown.contains("Пицца Маргарита") && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            shown = texts(menu.window.decorView)
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("Пицца Маргарита", "590 ₽", "Пепперони", "690 ₽")))
    }
}
