/*
 * Reaches AboutAppActivity from the menu drawer, then clicks share and rate and inspects the
 * intents each one starts. Share must start a chooser whose wrapped intent carries the store page
 * text. Rate must start a VIEW intent with a market URI for the app's package.
 */
package com.telvavik.deliveryguru.ui.about

import android.content.Intent
import android.view.View
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutScreenTest : StandInServerTest() {
    // Job 33: the drawer's "app_info" item from the menu; share offers the store link, rate opens the store app.
    @Test
    fun shareAndRateFireTheirIntents() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup().get()
        // About is built from the intent that the drawer item produced, as the menu would start
        // it.
        val about = Robolectric.buildActivity(AboutAppActivity::class.java, StartPath.navigate(menu, "О приложении")).setup().get()
        val shown = StartPath.textsShowing(about, listOf("Поделиться приложением", "Оценить приложение", "Версия 2.27 от 08 апр. 2025"))
        println("About screen: $shown")
        // Only the two button labels are required; the version line is looked for but not
        // asserted.
        assertTrue(shown.toString(), shown.containsAll(listOf("Поделиться приложением", "Оценить приложение")))

        about.findViewById<View>(R.id.about_share_button).performClick()
        val share = StartPath.nextScreen(about, 1)!!
        // The chooser wraps the real send intent in EXTRA_INTENT, which is where the shared text
        // lives.
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        println("Share: ${share.action} ${send.action} ${send.getStringExtra(Intent.EXTRA_TEXT)}")
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.telvavik.deliveryguru", send.getStringExtra(Intent.EXTRA_TEXT))

        about.findViewById<View>(R.id.about_rate_button).performClick()
        // Read after the share intent was taken, so this is the intent started by rate.
        val rate = StartPath.nextScreen(about, 1)!!
        println("Rate: ${rate.action} ${rate.dataString}")
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=com.telvavik.deliveryguru", rate.dataString)
    }
}
