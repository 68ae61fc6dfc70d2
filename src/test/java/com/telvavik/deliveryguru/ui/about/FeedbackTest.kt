/*
 * Robolectric tests for the about screen's feedback flow and the feedback success screen's
 * language. The first test walks menu, about, feedback and success screens in order, passing each
 * screen's intent on to build the next. It checks the form's submit gate, a cancelled send, a
 * photo attachment, and what StubServer.data() recorded. The feedback's result code is then handed
 * back to the about screen through the intent that opened it. The second test sets
 * AppPreferences.settingsLanguage and reads the success screen's locale.
 */
package com.telvavik.deliveryguru.ui.about

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackTest : StandInServerTest() {
    /**
     * Depth-first search of the view tree for the first TextView whose whole text equals text,
     * taking children in index order; returns null when nothing matches.
     */
    private fun withText(view: View, text: String): View? = when {
        // Button extends TextView, so buttons can match here as well as labels.
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    // Job 34: about's feedback row; a reason, e-mail, text and one picked photo reach the stand-in, then the success screen shows. Without text, submit stays off.
    // A send blocks the screen; back during it cancels the send and unblocks the screen, which stays open.
    @Test
    fun aFeedbackWithAPhotoReachesTheStandInAndTheSuccessScreenShows() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup().get()
        val about = Robolectric.buildActivity(AboutAppActivity::class.java, StartPath.navigate(menu, "О приложении")).setup().get()
        about.findViewById<View>(R.id.about_feedback_button).performClick()
        // The intent is kept because the feedback's result is delivered against it further down.
        val opened = StartPath.nextScreen(about, 1)!!
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, opened).setup().get()
        feedback.findViewById<View>(R.id.reason_view).performClick()
        val reasons = StartPath.textsShowing(feedback, listOf("Доставка"))
        println("Feedback reasons: $reasons")
        withText(feedback.findViewById(R.id.reason_list), "Доставка")!!.performClick()
        feedback.findViewById<EditText>(R.id.email_view).setText("guest@example.com")
        val submit = feedback.findViewById<Button>(R.id.submit_button)
        // With a reason and an e-mail but no message text, submit must stay disabled.
        assertFalse("submit without text", submit.isEnabled)

        feedback.findViewById<EditText>(R.id.message_view).setText("Курьер приехал раньше срока, спасибо!")
        submit.performClick()
        assertTrue("blocked while sending", feedback.activityBlockingController.isBlocking)
        // Back is pressed while the send is in progress, before anything finishes the screen.
        feedback.onBackPressedDispatcher.onBackPressed()
        assertFalse("unblocked by back", feedback.activityBlockingController.isBlocking)
        assertFalse("the cancelled send closes nothing", StartPath.waitFor(2) { feedback.isFinishing })
        feedback.findViewById<View>(R.id.new_attachment_button).performClick()
        val picker = StartPath.nextScreen(feedback, 1)!!
        assertEquals(Intent.ACTION_PICK, picker.action)
        val photo = Uri.parse("content://media/external/images/media/7")
        // The content resolver gets bytes to serve for the photo URI, so the screen can read the
        // picked image.
        shadowOf(feedback.contentResolver).registerInputStream(photo, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        // Delivers the picker's result as if the user had chosen the photo.
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, Intent().setData(photo))
        assertTrue("submit with text", submit.isEnabled)
        submit.performClick()
        // Polls for up to 10000 ms until the feedback screen finishes. The loop also ends on
        // timeout, so the asserts below decide the outcome.
        val until = System.currentTimeMillis() + 10000
        while (!feedback.isFinishing && System.currentTimeMillis() < until) StartPath.nextScreen(feedback, 1)

        val received = StubServer.data().feedback.last()
        // system_info is left out of the printout only; the asserts still read the full map.
        println("Feedback received: ${received.filterKeys { it != "system_info" }}")
        assertEquals("delivery", received["reason_code"])
        assertEquals("Курьер приехал раньше срока, спасибо!", received["message"])
        // The registered bytes 1, 2, 3 Base64-encode to "AQID", so this shows the photo's content
        // was sent.
        assertEquals(listOf("AQID"), received["images"])
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).resultCode)

        // Passing the feedback's result code to the about screen is what makes it open the success
        // screen.
        shadowOf(about).receiveResult(opened, shadowOf(feedback).resultCode, null)
        val success = Robolectric.buildActivity(FeedbackSuccessActivity::class.java, StartPath.nextScreen(about, 1)).setup().get()
        val shown = StartPath.textsShowing(success, listOf("Вернуться на главную"))
        println("Success screen: $shown")
        assertTrue(shown.toString(), shown.contains("Вернуться на главную"))
    }

    // The success screen, like the others, shows in the language chosen in the settings.
    @Test
    fun theSuccessScreenTakesTheChosenLanguage() {
        // Applied before the activity is built, so its onCreate reads the new value.
        AppPreferences.settingsLanguage = "ky"
        try {
            val success = Robolectric.buildActivity(FeedbackSuccessActivity::class.java).setup().get()
            // locales[0] is the primary locale in the screen's resource configuration.
            assertEquals("ky", success.resources.configuration.locales[0].language)
        } finally {
            AppPreferences.settingsLanguage = ""
        }
    }
}
