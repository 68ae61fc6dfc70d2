/*
 * Opens the debug settings screen over a menu and checks that its controls write through to
 * AppPreferences. Both the stored shared preferences and the values AppPreferences exposes are
 * checked. Because those preferences outlive the test, each change is undone on the screen
 * afterwards. Last, a tap on the Varioqub id row must copy exactly the id that the row shows.
 */
package com.telvavik.deliveryguru.ui.debugsettings

import android.content.ClipboardManager
import android.content.Intent
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebugSettingsTest : StandInServerTest() {
    // Job 36: nothing in the app opens the debug screen, so its intent follows the menu; a cell type and the region switch changed there are kept in the preferences the menu reads; a tap copies the Varioqub id.
    @Test
    fun aSettingChangedOnTheScreenIsKeptInThePreferences() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup().get()
        // An explicit intent with the menu as context starts the screen, since no screen in the
        // app opens it.
        val debug = Robolectric.buildActivity(DebugSettingsActivity::class.java, Intent(menu, DebugSettingsActivity::class.java)).setup().get()
        val shown = StartPath.textsShowing(debug, emptyList())
        println("Debug settings: $shown")
        assertTrue(shown.toString(), shown.any { it.startsWith("Varioqub id = ") })
        // Remembered before the click, so that the check box can be asserted as a flip and later
        // set back.
        val regionShown = AppPreferences.regionOnMainScreenEnabled

        // Spinner index 1 is stored as "large", and index 0 below as "small".
        debug.findViewById<Spinner>(R.id.order_details_spinner).setSelection(1)
        debug.findViewById<CheckBox>(R.id.region_on_main_screen_check_box).performClick()
        StartPath.nextScreen(debug, 1)
        val prefs = AppPreferences.SHARED_PREFS
        // regionShown is also the default here, so a key that was never written reads back
        // unchanged and fails the flip check below.
        println("Kept: menuCellType=${prefs.getString("menuCellType", null)} regionOnMainScreenEnabled=${prefs.getBoolean("regionOnMainScreenEnabled", regionShown)}")
        assertEquals("large", prefs.getString("menuCellType", null))
        assertEquals(!regionShown, prefs.getBoolean("regionOnMainScreenEnabled", regionShown))
        assertEquals("large", AppPreferences.menuCellType)

        // Set back on the screen, as the preferences outlive this test.
        debug.findViewById<Spinner>(R.id.order_details_spinner).setSelection(0)
        debug.findViewById<CheckBox>(R.id.region_on_main_screen_check_box).performClick()
        StartPath.nextScreen(debug, 1)
        assertEquals("small", AppPreferences.menuCellType)
        assertEquals(regionShown, AppPreferences.regionOnMainScreenEnabled)

        debug.findViewById<TextView>(R.id.varioqub_id_view).performClick()
        val clip = debug.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        // The row reads "Varioqub id = " followed by the id, so prefixing the copied text must
        // give back the shown row exactly.
        assertEquals(shown.first { it.startsWith("Varioqub id = ") }, "Varioqub id = $clip")
    }
}
