/*
 * Seeds the server's profile with a first name through StartPath.stub, then opens ProfileActivity
 * from the menu's drawer item Профиль and waits for the greeting with that name. The PUT comes
 * before the menu is built, so the name is in place before any screen loads.
 */
package com.telvavik.deliveryguru.ui.profile

import android.widget.TextView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest : StandInServerTest() {
    @After
    fun forget() = StartPath.forget()

    // Job 26: logged in with a name on the stand-in, the profile greets the user by name and offers points and cards.
    @Test
    fun theProfileGreetsTheUserByName() {
        val menuIntent = StartPath.menuLoggedIn("+79001112601")
        // The JSON body sets only firstname.
        StartPath.stub("PUT", "profile", "{\"firstname\":\"Анна\"}")
        val menu = Robolectric.buildActivity(MenuActivity::class.java, menuIntent).setup().get()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, StartPath.navigate(menu, "Профиль")).setup().get()
        val shown = StartPath.textsShowing(profile, listOf("Привет, Анна!"))
        println("Profile: $shown")
        assertTrue(shown.toString(), shown.any { it.contains("Анна") })
    }
}
