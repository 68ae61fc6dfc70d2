package com.telvavik.deliveryguru.ui.addresspicker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddressPickerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    private fun nextScreen(from: Activity, seconds: Int): Intent? {
        val until = System.currentTimeMillis() + seconds * 1000L
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(from).nextStartedActivity
        }
        return next
    }

    // Job 5: on a first run the picker shows the default region with the geocoded address; confirming it opens the menu.
    @Test
    fun confirmingTheShownAddressOpensTheMenu() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity::class.java.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        val pickerIntent = nextScreen(splash, 15)
        val picker = Robolectric.buildActivity(AddressPickerActivity::class.java, pickerIntent).setup().get()
        nextScreen(picker, 3)
        // The first tap opens the address sheet (entrance, floor, flat), the second saves the address.
        picker.findViewById<Button>(R.id.accept_button).performClick()
        nextScreen(picker, 1)
        picker.findViewById<Button>(R.id.accept_button).performClick()
        val next = nextScreen(picker, 10)
        assertEquals(MenuActivity::class.java.name, next?.component?.className)
    }
}
