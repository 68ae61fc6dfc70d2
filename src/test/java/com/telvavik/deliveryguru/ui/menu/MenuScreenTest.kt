/*
 * Tests the menu screen that StartPath.menu reaches from the start, past the address picker. It
 * covers the dishes and banner loaded from the stub server, and the side menu's items and the
 * screens they start. It also covers the categories panel opened from the title, and the address
 * row that opens the picker. The last test edits the stub server's region data in place and
 * restores it in a finally block. forget runs after each test so that the next one starts as a
 * first run.
 */
package com.telvavik.deliveryguru.ui.menu

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.events.EventsActivity
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import org.junit.Assert.assertEquals
import addresspicker.ServiceType
import com.telvavik.deliveryguru.ui.addresspicker.AddressPickerActivity
import com.telvavik.deliveryguru.ui.checkout.CheckoutPath
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuScreenTest : StandInServerTest() {
    // The app's preferences outlive the test's app: the next test starts as a first run.
    @After
    fun firstRunAgain() = StartPath.forget()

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
        // Titles are read from each item's nav_item_text, in the order the items are laid out.
        val titles = (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.nav_item_text).text.toString() }
        assertEquals(listOf("Профиль", "Заказы", "Новости", "Акции", "Рестораны на карте", "О приложении"), titles)
        // navigate returns the intent the item started, and its component names the screen.
        assertEquals(OrdersActivity::class.java.name, StartPath.navigate(menu, "Заказы")?.component?.className)
        val news = StartPath.navigate(menu, "Новости")
        assertEquals(EventsActivity::class.java.name, news?.component?.className)
        // News is the events activity started with IS_NEWS set to true.
        assertTrue(news!!.getBooleanExtra("IS_NEWS", false))
    }

    // Job 8: the menu's title opens the categories panel; a category chosen there closes it and scrolls the menu
    // to its dishes. The title again, or back, closes the panel.
    @Test
    fun aCategoryChosenInThePanelScrollsTheMenuToIt() {
        val menu = StartPath.menu()
        StartPath.textsShowing(menu, listOf("Пицца Маргарита"))
        val title = menu.findViewById<View>(R.id.nav_menu_container)
        // A lambda, so the fragment is looked up afresh on each call. It is null once the panel
        // has been removed.
        val panel = { menu.supportFragmentManager.findFragmentByTag("TAG_MENU_GROUP_FRAGMENT") }
        title.performClick()
        val groups = listOf("Пицца", "Бургеры", "Напитки")
        val shown = StartPath.textsShowing(menu, groups)
        assertTrue(shown.toString(), shown.containsAll(groups))
        StartPath.clickable(panel()!!.requireView(), "Бургеры").performClick()
        // The panel closes asynchronously, so the test waits until its fragment is gone.
        assertTrue(StartPath.waitFor { panel() == null })
        val list = menu.findViewById<RecyclerView>(R.id.menu_recycler_view)
        // After the jump, the first visible row must hold Чизбургер, a dish of the chosen Бургеры
        // category.
        val top = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        assertTrue(StartPath.texts(list.layoutManager!!.findViewByPosition(top)!!).contains("Чизбургер"))
        // The title toggles the panel: open, then closed, then open again, so that back can be
        // tried on an open panel.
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

    // Job 8: past the picker, the menu's address row shows the confirmed address: the address opens the picker, its
    // change button the picker for pickup.
    @Test
    fun theAddressRowOpensThePicker() {
        val menu = StartPath.menu()
        val row = listOf("Бишкек улица Киевская 77", "Изменить")
        val shown = StartPath.textsShowing(menu, row)
        assertTrue(shown.toString(), shown.containsAll(row))
        StartPath.clickable(menu.window.decorView, "Бишкек улица Киевская 77").performClick()
        assertEquals(AddressPickerActivity::class.java.name, StartPath.nextScreen(menu)?.component?.className)
        StartPath.clickable(menu.window.decorView, "Изменить").performClick()
        // The change button starts the picker with ServiceType.PICKUP as PARAM_MODE.
        assertEquals(ServiceType.PICKUP, StartPath.nextScreen(menu)?.getSerializableExtra("PARAM_MODE"))
    }

    // Job 8: pickup chosen in Бишкек, then on the picker that the menu's address row opens the region switched to Ош (its hint names Ош)
    // (delivery only) and the address skipped: the menu offers delivery instead, and its button opens the picker for it.
    @Test
    fun aShippingTypeThatTheRegionLacksIsOfferedToBeSwitched() {
        // Pickup in Бишкек open at any hour: the menu's closed-hours dialog, shown once a run, would hold off the offer.
        @Suppress("UNCHECKED_CAST")
        val pickup = (StubServer.data().regions["regions"] as List<Map<String, Any>>)
            .flatMap { it["shipping_methods"] as List<MutableMap<String, Any>> }.first { it["type"] == "pickup" }
        // One entry per weekday, open 00:00 to 23:59. put returns the old hours, which must exist
        // and are kept so they can be put back.
        val hours = pickup.put("working_hours", List(7) { mapOf("intervals" to listOf(mapOf("from" to "00:00", "to" to "23:59"))) })!!
        // finally puts the old hours back even when a check fails, since the region data is shared
        // with later tests.
        try { offeredToBeSwitched() } finally { pickup["working_hours"] = hours }
    }

    private fun offeredToBeSwitched() {
        // The menu is started straight from a pickup intent for restaurant 101, whose name shows
        // in the address row.
        val menu = Robolectric.buildActivity(MenuActivity::class.java, CheckoutPath.pickup(101)).setup().get()
        StartPath.textsShowing(menu, listOf("Delivery Guru Центр"))
        StartPath.clickable(menu.window.decorView, "Delivery Guru Центр").performClick()
        val picker = Robolectric.buildActivity(AddressPickerActivity::class.java, StartPath.nextScreen(menu)).setup().get()
        // Waits until the picker shows Бишкек before the region is switched.
        StartPath.waitFor { picker.binding.regionButton.text == "Бишкек" }
        picker.binding.regionButton.performClick()
        StartPath.dialogTexts(listOf("Ош"))
        StartPath.clickable(ShadowDialog.getLatestDialog().window!!.decorView, "Ош").performClick()
        // Switching to Ош shows a hint naming the region, which also offers "Подтвердить адрес".
        val hint = StartPath.dialogTexts(listOf("Карта показывает регион «Ош». Другой регион можно выбрать кнопкой региона.", "Отмена"))
        assertTrue(hint.toString(), hint.contains("Подтвердить адрес"))
        StartPath.click(ShadowDialog.getLatestDialog().window!!.decorView, "Отмена")
        // Skipping the address returns to the menu with Ош chosen and pickup still set, which Ош
        // lacks.
        StartPath.click(picker.window.decorView, "Пропустить")
        val inOsh = Robolectric.buildActivity(MenuActivity::class.java, StartPath.nextScreen(picker)).setup().get()
        val notice = listOf("В этом регионе нет самовывоза. Оформить доставку?", "Доставка", "Не сейчас")
        // The offer must show exactly these three texts in this order.
        assertEquals(notice, StartPath.dialogTexts(notice))
        StartPath.click(ShadowDialog.getLatestDialog().window!!.decorView, "Доставка")
        // Choosing Доставка opens the picker in delivery mode.
        assertEquals(ServiceType.DELIVERY, StartPath.nextScreen(inOsh)?.getSerializableExtra("PARAM_MODE"))
    }
}
