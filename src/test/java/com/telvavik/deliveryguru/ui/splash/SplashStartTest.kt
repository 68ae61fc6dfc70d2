package com.telvavik.deliveryguru.ui.splash

import android.content.Intent
import android.os.Looper
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    @Test
    fun firstRunGoesFromTheLauncherThroughSplashToTheAddressPicker() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity::class.java.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        var next: Intent? = null
        val until = System.currentTimeMillis() + 15_000
        while (next == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(AddressPickerActivity::class.java.name, next?.component?.className)

        // The first screen, as a user reads it: the picker's visible texts.
        val picker = Robolectric.buildActivity(AddressPickerActivity::class.java, next).setup().get()
        val stop = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < stop) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val shown = texts(picker.window.decorView)
        println("First screen (" + picker.javaClass.simpleName + "): " + shown.joinToString(" | "))
        assertTrue(shown.toString(), shown.containsAll(listOf("Бишкек", "Доставка", "Самовывоз", "улица Киевская, 77")))
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
