/*
 * Starts the app as the launcher would and checks where the splash screen leads. On a first run it
 * leads to the address picker. For a push whose link_type is link, it leads to a view intent for
 * link_text. Each next screen is read as the intent the previous one started, through
 * StartPath.nextScreen.
 */
package com.telvavik.deliveryguru.ui.splash

import android.content.Intent
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SplashStartTest : StandInServerTest() {
    @Test
    fun firstRunGoesFromTheLauncherThroughSplashToTheAddressPicker() {
        val next = StartPath.nextScreen(StartPath.launch())
        assertEquals(AddressPickerActivity::class.java.name, next?.component?.className)

        // Job 2: the first screen, as a user reads it: the picker's visible texts.
        val picker = Robolectric.buildActivity(AddressPickerActivity::class.java, next).setup().get()
        val expected = listOf("Бишкек", "Доставка", "Самовывоз", "улица Киевская, 77")
        val shown = StartPath.textsShowing(picker, expected)
        assertTrue(shown.toString(), shown.containsAll(expected))
    }

    // Job 2: a push's link extras open the link instead of the app's screens.
    @Test
    fun aPushLinkOpensItsUrl() {
        // The link extras go on an explicit ACTION_MAIN intent to SplashActivity.
        val push = Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), SplashActivity::class.java.name)
            .putExtra("link_type", "link").putExtra("link_text", "https://example.org/promo")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, push).setup().get()
        val opened = StartPath.nextScreen(splash, 2)
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        // The link opens as an ACTION_VIEW intent with the exact URL, and the splash finishes
        // instead of going on to the app's screens.
        assertEquals("https://example.org/promo", opened?.dataString)
        assertTrue(splash.isFinishing)
    }
}
