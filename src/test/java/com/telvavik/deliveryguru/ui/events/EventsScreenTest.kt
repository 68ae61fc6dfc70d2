/*
 * Opens the news list from the menu's Новости drawer item and scrolls to its end, so the list
 * pages through the stub server's news. It then taps the last item to show its page. The stub
 * server's log of received requests shows which pages of type news were fetched. The item page is
 * found as a fragment tagged "description" in the same activity.
 */
package com.telvavik.deliveryguru.ui.events

import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import eventdetail.EventDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventsScreenTest : StandInServerTest() {
    // Job 32: the drawer's "news" item (IS_NEWS) from the menu; the list pages through the stand-in's news, a tap shows the item's page.
    @Test
    fun theNewsListShowsTwoPagesAndAnItemsPage() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup().get()
        val intent = StartPath.navigate(menu, "Новости")
        val news = Robolectric.buildActivity(EventsActivity::class.java, intent).setup().get()
        val first = StartPath.textsShowing(news, listOf("Новости", "Открылась точка на Жибек Жолу"))
        println("News screen: $first")
        assertTrue(first.toString(), first.containsAll(listOf("Новости", "Открылась точка на Жибек Жолу")))
        val list = news.findViewById<RecyclerView>(R.id.event_list)
        // Position 11 is the last of the 12 items. Scrolling there makes the list fetch the later
        // pages.
        list.scrollToPosition(11)
        val last = StartPath.textsShowing(news, listOf("Бонусы за отзывы"))
        println("News screen, scrolled to the end: $last")
        assertTrue(last.toString(), last.contains("Бонусы за отзывы"))
        val pages = StubServer.received().filter { it.path == "events" }.map { it.params["type"] + " " + it.params["page"] }
        // distinct drops repeated requests for a page. The three pages must have been fetched in
        // order.
        assertEquals(listOf("news 1", "news 2", "news 3"), pages.distinct())
        // 12 items in total come from the three pages.
        assertEquals(12, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(11)!!.itemView.performClick()
        StartPath.nextScreen(news, 1)
        // The item's page opens as a fragment inside the list's activity, not as a new screen.
        val page = news.supportFragmentManager.findFragmentByTag("description") as EventDetailFragment
        val shown = StartPath.texts(page.requireView())
        println("News item page: $shown")
        assertTrue(shown.toString(), shown.containsAll(listOf("Бонусы за отзывы", "За отзыв о заказе начисляем 50 бонусных баллов.")))
    }
}
