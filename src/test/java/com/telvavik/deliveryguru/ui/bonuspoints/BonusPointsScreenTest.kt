package com.telvavik.deliveryguru.ui.bonuspoints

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
class BonusPointsScreenTest : StandInServerTest() {
    @After
    fun forget() = StartPath.forget()

    // Job 28: with 21 orders' points on the stand-in, the history from the profile's points button shows both pages.
    @Test
    fun thePointsHistoryShowsTheStandInsEntriesAcrossTwoPages() {
        val menuIntent = StartPath.menuLoggedIn("+79001112801")
        // Twenty-one orders of dish 3001 give more entries than fit on the history's first page.
        repeat(21) { StartPath.order(3001, 150) }
        val menu = Robolectric.buildActivity(MenuActivity::class.java, menuIntent).setup().get()
        val profile = Robolectric.buildActivity(com.telvavik.deliveryguru.ui.profile.ProfileActivity::class.java, StartPath.navigate(menu, "Профиль")).setup().get()
        // Waiting for a text that is not expected runs the full 3 s, giving the profile time to
        // load before its button is tapped.
        StartPath.textsShowing(profile, listOf("never"), 3)
        profile.findViewById<android.view.View>(R.id.points_button).performClick()
        val points = Robolectric.buildActivity(BonusPointsHistoryActivity::class.java, StartPath.nextScreen(profile)).setup().get()
        val first = StartPath.textsShowing(points, listOf("Начислено за заказ A-1001"))
        println("Points, first page: $first")
        val list = points.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // Scrolling far past the end reaches the last row, which asks for the next page; the wait
        // and the second scroll bring the rows appended after it into view.
        list.scrollBy(0, 100000)
        StartPath.textsShowing(points, listOf("never"), 3)
        list.scrollBy(0, 100000)
        val second = StartPath.textsShowing(points, listOf("Приветственные баллы"))
        println("Points, second page: $second")
        assertTrue(second.toString(), second.contains("Приветственные баллы"))
    }
}
