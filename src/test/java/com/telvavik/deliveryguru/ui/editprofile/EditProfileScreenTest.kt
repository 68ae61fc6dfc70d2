package com.telvavik.deliveryguru.ui.editprofile

import android.content.Intent
import android.widget.TextView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditProfileScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubServer.start()
        }
    }

    @After
    fun forget() = StartPath.forget()

    // Job 27: from the profile's settings button, a new name is saved to the stand-in and shows when the screen is opened again.
    @Test
    fun anEditedNameReachesTheStandInAndShowsAfterReopening() {
        val menuIntent = StartPath.menuLoggedIn("+79001112701")
        val menu = Robolectric.buildActivity(MenuActivity::class.java, menuIntent).setup().get()
        val profile = Robolectric.buildActivity(com.telvavik.deliveryguru.ui.profile.ProfileActivity::class.java, Intent(menu, com.telvavik.deliveryguru.ui.profile.ProfileActivity::class.java)).setup().get()
        profile.findViewById<android.view.View>(R.id.settings_button).performClick()
        val editIntent = StartPath.nextScreen(profile)
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, editIntent).setup().get()
        StartPath.textsShowing(edit, listOf("never"), 3)
        edit.findViewById<TextView>(R.id.name_view).text = "Борис"
        edit.findViewById<android.view.View>(R.id.save_button).performClick()
        StartPath.textsShowing(edit, listOf("never"), 3)
        val saved = StartPath.stub("GET", "profile")
        println("Stand-in profile: $saved")
        assertTrue(saved, saved.contains("\"firstname\":\"Борис\""))
        val again = Robolectric.buildActivity(EditProfileActivity::class.java, editIntent).setup().get()
        StartPath.textsShowing(again, listOf("Борис"))
        assertEquals("Борис", again.findViewById<TextView>(R.id.name_view).text.toString())
    }
}
