/*
 * Runs AppFirebaseMessagingService directly. First it checks that a new token ends up in
 * StubServer's push tokens. Then it checks that a data message carrying link extras makes
 * SplashActivity open that link. The tap is rebuilt by hand as a launcher intent that carries the
 * message's data, so Splash sees what a real tap would deliver.
 */
package com.telvavik.deliveryguru.services

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushTest : StandInServerTest() {
    // Job 38: the push service hands a new token to the stand-in; a notification's link extras, tapped, open the link through Splash.
    @Test
    fun aNewTokenReachesTheServerAndANotificationsLinkOpensThroughSplash() {
        val service = Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get()
        service.onNewToken("push-token-38")
        val until = System.currentTimeMillis() + 10000
        // The token is sent asynchronously, so the test polls every 50 ms for up to 10 s; the
        // assertion below catches a timeout.
        while (!StubServer.data().pushTokens.containsValue("push-token-38") && System.currentTimeMillis() < until) Thread.sleep(50)
        println("Push tokens kept by the stand-in: ${StubServer.data().pushTokens}")
        assertEquals(true, StubServer.data().pushTokens.containsValue("push-token-38"))

        // Only data keys are set, so link_type and link_text are all Splash has to go on.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("link_type", "link").addData("link_text", "http://localhost:18080/pages/promo").build()
        service.onMessageReceived(message)
        // A tapped notification starts the launcher activity with the message's data as extras.
        val tapped = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), SplashActivity::class.java.name)
            .putExtras(message.toIntent().extras!!)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tapped).setup().get()
        // The intent Splash starts next; !! fails the test if Splash starts nothing.
        val link = StartPath.nextScreen(splash, 2)!!
        println("Splash opened: ${link.action} ${link.dataString}")
        // Splash has to turn the link into a VIEW intent that carries exactly the link text.
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("http://localhost:18080/pages/promo", link.dataString)
    }
}
