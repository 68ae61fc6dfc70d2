/*
 * Opens the user agreement from the about screen, which starts WebViewActivity with the title in
 * PARAM_TITLE and the page's URL. The test checks both, fetches that URL from the test server and
 * checks the page's title tag. It then calls the web client's shouldOverrideUrlLoading directly
 * with a tel: link, since Robolectric's WebView renders no page whose links could be followed.
 */
package com.telvavik.deliveryguru.ui.webview

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.about.AboutAppActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageTest : StandInServerTest() {
    // Job 35: the about screen's user agreement opens in the web screen, the stand-in serves its page; a tel: link on the page goes to the dialer.
    @Test
    fun thePolicyOpensItsUrlAndAPhoneLinkGoesToTheDialer() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup().get()
        val about = Robolectric.buildActivity(AboutAppActivity::class.java, StartPath.navigate(menu, "О приложении")).setup().get()
        // The privacy row drops taps in the second the screen opened.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        about.findViewById<View>(R.id.about_privacy_button).performClick()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, StartPath.nextScreen(about, 1)).setup().get()
        val web = page.findViewById<WebView>(R.id.web)
        println("Web page: ${page.intent.getStringExtra("PARAM_TITLE")} ${shadowOf(web).lastLoadedUrl}")
        assertEquals("Пользовательское соглашение", page.intent.getStringExtra("PARAM_TITLE"))
        assertEquals("http://localhost:18080/pages/agreement", shadowOf(web).lastLoadedUrl)
        val served = URL(shadowOf(web).lastLoadedUrl).readText()
        assertTrue(served, served.contains("<title>Пользовательское соглашение</title>"))

        // A true result means the page's client handles tel: itself, by starting the dialer
        // instead of loading the link.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "tel:+996312900900"))
        val dial = StartPath.nextScreen(page, 1)!!
        println("Phone link: ${dial.action} ${dial.dataString}")
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+996312900900", dial.dataString)
    }
}
