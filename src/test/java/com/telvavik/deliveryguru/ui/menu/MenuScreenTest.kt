package com.telvavik.deliveryguru.ui.menu

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.events.EventsActivity
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuScreenTest : StandInServerTest() {
    // Job 8: from the start, past the address picker, the menu screen loads the stand-in's menu and banners and shows
    // its first category's dishes and prices under the region's banner.
    @Test
    fun theMenuScreenShowsTheDishesOfTheStandInsMenu() {
        val menu = StartPath.menu()
        val dishes = listOf("Бесплатная доставка за 60 минут от 1000 ₽", "Пицца Маргарита", "590 ₽", "Пепперони", "690 ₽")
        val shown = StartPath.textsShowing(menu, dishes)
        assertTrue(shown.toString(), shown.containsAll(dishes))
    }

    // Job 8: the side menu holds the items that the stand-in's startup settings enable, and each opens its screen.
    @Test
    fun theSideMenuOpensTheScreensOfTheStartupsItems() {
        val menu = StartPath.menu()
        val items = menu.findViewById<ViewGroup>(R.id.navigation_items)
        val titles = (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.nav_item_text).text.toString() }
        assertEquals(listOf("Профиль", "Заказы", "Новости", "Акции", "Рестораны на карте", "О приложении"), titles)
        assertEquals(OrdersActivity::class.java.name, StartPath.navigate(menu, "Заказы")?.component?.className)
        val news = StartPath.navigate(menu, "Новости")
        assertEquals(EventsActivity::class.java.name, news?.component?.className)
        assertTrue(news!!.getBooleanExtra("IS_NEWS", false))
    }

    // Job 8: the menu's title opens the categories panel; a category chosen there closes it and scrolls the menu
    // to its dishes. The title again, or back, closes the panel.
    @Test
    fun aCategoryChosenInThePanelScrollsTheMenuToIt() {
        val menu = StartPath.menu()
        StartPath.textsShowing(menu, listOf("Пицца Маргарита"))
        val title = menu.findViewById<View>(R.id.nav_menu_container)
        val panel = { menu.supportFragmentManager.findFragmentByTag("TAG_MENU_GROUP_FRAGMENT") }
        title.performClick()
        val groups = listOf("Пицца", "Бургеры", "Напитки")
        val shown = StartPath.textsShowing(menu, groups)
        assertTrue(shown.toString(), shown.containsAll(groups))
        StartPath.clickable(panel()!!.requireView(), "Бургеры").performClick()
        assertTrue(StartPath.waitFor { panel() == null })
        val list = menu.findViewById<RecyclerView>(R.id.menu_recycler_view)
        val top = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        assertTrue(StartPath.texts(list.layoutManager!!.findViewByPosition(top)!!).contains("Чизбургер"))
        title.performClick()
        assertTrue(StartPath.waitFor { panel()?.isVisible == true })
        title.performClick()
        assertTrue(StartPath.waitFor { panel() == null })
        title.performClick()
        assertTrue(StartPath.waitFor { panel()?.isVisible == true })
        // The back key, as the system delivers it to the screen.
        @Suppress("DEPRECATION") menu.onBackPressed()
        assertTrue(StartPath.waitFor { panel() == null })
    }
}
