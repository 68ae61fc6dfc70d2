/*
 * Tests the profile edit screen, reached as a user reaches it. The user is logged in on the menu,
 * opens the profile, and presses its settings button, whose started intent builds the screen.
 * Edits go through the views, and a save sends them to the stub server. What arrived is read back
 * through StartPath.stub("GET", "profile") as JSON text. forget runs after each test, so that the
 * login left by one test does not carry into the next.
 */
package com.telvavik.deliveryguru.ui.editprofile

import android.content.Intent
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
class EditProfileScreenTest : StandInServerTest() {
    @After
    fun forget() = StartPath.forget()

    /** The edit screen's intent, as the profile's settings button starts it, logged in as [phone] from the menu's "Профиль". */
    private fun editIntent(phone: String): Intent? {
        // menuLoggedIn gives a menu intent already logged in with the given phone.
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.menuLoggedIn(phone)).setup().get()
        val profile = Robolectric.buildActivity(com.telvavik.deliveryguru.ui.profile.ProfileActivity::class.java, StartPath.navigate(menu, "Профиль")).setup().get()
        profile.findViewById<android.view.View>(R.id.settings_button).performClick()
        // The returned intent can build the edit screen more than once, which the first test uses
        // to reopen it.
        return StartPath.nextScreen(profile)
    }

    // Job 27: from the profile's settings button, the login's phone shows formatted; a new name and a birthday picked in the date dialog are saved to the stand-in and show when the screen is opened again.
    @Test
    fun anEditedNameAndBirthdayReachTheStandInAndShowAfterReopening() {
        val intent = editIntent("+79169998877")
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        // Waits for a text that never shows, so the wait runs out and the profile has loaded
        // before the fields are read.
        StartPath.textsShowing(edit, listOf("never"), 3)
        // The login phone +79169998877 shows in the form +7 (916) 999-88-77.
        assertEquals("+7 (916) 999-88-77", edit.findViewById<TextView>(R.id.phone_view).text.toString())
        edit.findViewById<TextView>(R.id.name_view).text = "Борис"
        val birthday = edit.findViewById<android.view.View>(R.id.birthday_view)
        val now = android.os.SystemClock.uptimeMillis()
        // A touch down at (1, 1) and a touch up 50 ms later are dispatched to the birthday view.
        // The date dialog this opens is then the latest dialog.
        birthday.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        birthday.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // DatePickerDialog months count from 0, so 4 is May, and the field shows 17.05.1990.
        picker.updateDate(1990, 4, 17)
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        StartPath.textsShowing(edit, listOf("17.05.1990"), 3)
        edit.findViewById<android.view.View>(R.id.save_button).performClick()
        StartPath.textsShowing(edit, listOf("never"), 3)
        val saved = StartPath.stub("GET", "profile")
        println("Stand-in profile: $saved")
        assertTrue(saved, saved.contains("\"firstname\":\"Борис\""))
        // The same intent is reused. The reopened screen loads the profile again, so Борис showing
        // proves the saved name came back.
        val again = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        StartPath.textsShowing(again, listOf("Борис"))
        assertEquals("Борис", again.findViewById<TextView>(R.id.name_view).text.toString())
        // Only the key's presence is checked on the server. The date's form is checked on the
        // reopened screen.
        assertTrue(saved, saved.contains("\"birthday\""))
        assertEquals("17.05.1990", again.findViewById<TextView>(R.id.birthday_view).text.toString())
    }

    // Job 27: a changed name left with the back button asks whether to discard it; discarded, the screen closes and the stand-in keeps the old name.
    @Test
    fun leavingWithChangesAsksToDiscardThem() {
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, editIntent("+79001112703")).setup().get()
        StartPath.textsShowing(edit, listOf("never"), 3)
        edit.findViewById<TextView>(R.id.name_view).text = "Борис"
        // Back goes through the dispatcher, so the screen's own back callback can stop the close
        // and ask first.
        edit.onBackPressedDispatcher.onBackPressed()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        println("Back with a changed name: ${StartPath.texts(dialog)}")
        assertTrue(StartPath.texts(dialog).contains(edit.getString(R.string.dlg_caption_discard_changes)))
        // The dialog holds the screen open until a choice is made.
        assertFalse(edit.isFinishing)
        StartPath.click(dialog, edit.getString(R.string.dlg_action_discard))
        assertTrue(edit.isFinishing)
        // The discarded name never reached the server's profile.
        assertFalse(StartPath.stub("GET", "profile").contains("Борис"))
    }

    // Job 27: a new name with the malformed e-mail "anna@@mail" is refused on save: the e-mail field shows the error and nothing reaches the stand-in; mended to "anna@mail.ru", it saves.
    @Test
    fun aMalformedEmailIsRefused() {
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, editIntent("+79001112702")).setup().get()
        StartPath.textsShowing(edit, listOf("never"), 3)
        edit.findViewById<TextView>(R.id.name_view).text = "Анна"
        edit.findViewById<TextView>(R.id.email_view).text = "anna@@mail"
        edit.findViewById<android.view.View>(R.id.save_button).performClick()
        StartPath.textsShowing(edit, listOf("never"), 3)
        val error = edit.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.email_input_layout).error
        val saved = StartPath.stub("GET", "profile")
        println("E-mail field's error: $error; stand-in profile: $saved")
        // The e-mail layout carries the format error text, and the save sent nothing.
        assertEquals("Неверный формат e-mail", error.toString())
        assertFalse(saved, saved.contains("Анна") || saved.contains("anna@@mail"))
        // Save stays disabled while the e-mail is invalid.
        assertFalse(edit.findViewById<android.view.View>(R.id.save_button).isEnabled)
        edit.findViewById<TextView>(R.id.email_view).text = "anna@mail.ru"
        // Editing the e-mail clears the error at once, before any save.
        assertEquals(null, edit.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.email_input_layout).error)
        edit.findViewById<android.view.View>(R.id.save_button).performClick()
        // The save reaches the server asynchronously, so the profile is polled until the e-mail
        // shows.
        assertTrue(StartPath.waitFor { StartPath.stub("GET", "profile").contains("\"email\":\"anna@mail.ru\"") })
    }
}
