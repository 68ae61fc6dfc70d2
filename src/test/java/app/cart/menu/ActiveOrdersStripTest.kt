/*
 * Logs in, places an order on the stub server, then builds the menu from the next launch and polls
 * its visible texts for the order's title. The row around that title is checked for its icon and
 * tapped, and the OrderActivity is built from the intent that tap starts. After logging out, the
 * title must be gone.
 */
package app.cart.menu

import android.widget.ImageView
import app.di.AppComponent
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.order.OrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActiveOrdersStripTest : StandInServerTest() {
    // Jobs 25 and 24: logged in, with an order under way, the menu's strip shows its title (number and status) with the
    // icon of its state; a tap opens that order's page. Logged out, the strip shows none.
    @Test
    fun theMenuShowsTheActiveOrderWhileLoggedIn() {
        StartPath.menuLoggedIn("+79001112501")
        // A pickup order of one dish 2001 at 320, so that the stub server holds an order for the
        // logged-in user.
        StartPath.order(2001, 320)
        // The next start, with the regions known, opens the menu and watches the active orders.
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.nextScreen(StartPath.launch())).setup().get()
        // Group 1 captures the order number, which is reused to find the heading on the order
        // page.
        val status = Regex("Заказ № (A-\\d+) · Принят")
        assertTrue(StartPath.texts(menu.window.decorView).toString(),
            StartPath.waitFor(15) { StartPath.texts(menu.window.decorView).any { status.matches(it) } })
        val title = StartPath.texts(menu.window.decorView).first { status.matches(it) }
        // Walks up from the title's TextView to the row that carries the click listener.
        val row = StartPath.clickable(menu.window.decorView, title)
        val icon = row.findViewById<ImageView>(R.id.order_icon)
        println("Strip: $title, icon ${menu.resources.getResourceEntryName(shadowOf(icon.drawable).createdFromResId)}")
        // The icon is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.ic_order_state_accepted, shadowOf(icon.drawable).createdFromResId)

        row.performClick()
        val page = StartPath.nextScreen(menu)!!
        assertEquals(OrderActivity::class.java.name, page.component?.className)
        assertTrue(page.getBooleanExtra("PARAM_FROM_ACTIVE_ORDERS", false))
        val order = Robolectric.buildActivity(OrderActivity::class.java, page).setup().get()
        val number = "Заказ № " + status.find(title)!!.groupValues[1]
        val shown = StartPath.textsShowing(order, listOf(number))
        println("The order's page: $shown")
        assertTrue(shown.toString(), shown.contains(number))

        (App.instance.component() as AppComponent).getOrderRepository().logout().blockingSubscribe()
        // After logout, the title must disappear within 5 seconds.
        assertTrue(StartPath.waitFor(5) { StartPath.texts(menu.window.decorView).none { status.matches(it) } })
    }
}
