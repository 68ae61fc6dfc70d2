/*
 * Drives the menu's dish search from start to finish under Robolectric. The search panel adds a
 * fragment tagged TAG_ITEM_SEARCH_FRAGMENT, and typing in it filters its list. Picking a dish
 * starts ItemDetailActivity, and the result of TagsActivity narrows the same list. Each read of
 * the list polls through StartPath. The steps depend on their order: the history check needs the
 * earlier query, and the tag filter needs the menu that launched TagsActivity.
 */
package com.telvavik.deliveryguru.ui.menu

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.tags.TagsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class SearchTest : StandInServerTest() {
    // Job 9: the menu's search panel opens the search; "0,5 л" shows the drinks holding it, the chosen dish opens and the words stay in the history; a tag narrows the list.
    // (The search runs for text with a word character, `\w`: Android's regex counts Cyrillic letters, the JVM's only ASCII ones and digits.)
    @Test
    fun aWordFindsItsDishesAndStaysInTheHistoryAndATagNarrowsTheList() {
        val screen = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup()
        val menu = screen.get()
        StartPath.textsShowing(menu, listOf("Пицца Маргарита"))
        menu.findViewById<View>(R.id.search_panel).performClick()
        // Looks the fragment up again on each call instead of keeping one view, so reads after the
        // menu's stop and restart see the fragment's current view. The !! fails the test if the
        // fragment is gone.
        val search = { menu.supportFragmentManager.findFragmentByTag("TAG_ITEM_SEARCH_FRAGMENT")!!.requireView() }
        assertTrue(StartPath.waitFor { menu.supportFragmentManager.findFragmentByTag("TAG_ITEM_SEARCH_FRAGMENT")?.view != null })

        search().findViewById<EditText>(R.id.query_view).setText("0,5 л")
        assertTrue(StartPath.texts(search()).toString(), StartPath.waitFor { StartPath.texts(search()).containsAll(listOf("Морс клюквенный", "Кола")) })
        println("Search for 0,5 л: ${StartPath.texts(search())}")
        // Чизбургер must be absent, which shows that the query removes rows and does not only add
        // them.
        assertFalse(StartPath.texts(search()).contains("Чизбургер"))

        StartPath.clickable(search(), "Кола").performClick()
        assertEquals(ItemDetailActivity::class.java.name, StartPath.nextScreen(menu, ItemDetailActivity::class.java, 40)?.component?.className)
        // The dish page covers the menu until the user comes back.
        screen.pause().stop().restart().start().resume()
        // Clearing the query shows the history, where the earlier query 0,5 л must now appear.
        search().findViewById<View>(R.id.clear_button).performClick()
        assertTrue(StartPath.waitFor { StartPath.texts(search()).contains("0,5 л") })
        println("History: ${StartPath.texts(search())}")

        search().findViewById<View>(R.id.textTagsEvents).performClick()
        val tagsIntent = StartPath.nextScreen(menu, TagsActivity::class.java)!!
        val tags = Robolectric.buildActivity(TagsActivity::class.java, tagsIntent).setup().get()
        val tagTexts = StartPath.textsShowing(tags, listOf("Острое"))
        assertTrue(tagTexts.toString(), tagTexts.contains("Острое"))
        StartPath.clickable(tags.window.decorView, "Острое").performClick()
        tags.findViewById<View>(R.id.button_apply).performClick()
        assertTrue(tags.isFinishing)
        // Robolectric does not hand a finished activity's result to the activity that started it.
        // The test therefore passes TagsActivity's result code and intent to the menu itself, and
        // the menu's result handling refilters the search list.
        shadowOf(menu).receiveResult(tagsIntent, shadowOf(tags).resultCode, shadowOf(tags).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(tags).resultCode)
        assertTrue(StartPath.waitFor { StartPath.texts(search()).containsAll(listOf("Пепперони", "Острый бургер")) })
        println("Tag Острое: ${StartPath.texts(search())}")
        // Кола matched the earlier query but must be missing under the Острое tag.
        assertFalse(StartPath.texts(search()).contains("Кола"))
    }
}
