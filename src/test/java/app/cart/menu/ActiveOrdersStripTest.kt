package app.cart.menu

import app.di.AppComponent
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActiveOrdersStripTest : StandInServerTest() {
    // Job 25: logged in, with an order under way, the menu's strip shows its number and status; logged out, none.
    @Test
    fun theMenuShowsTheActiveOrderWhileLoggedIn() {
        StartPath.menuLoggedIn("+79001112501")
        StartPath.order(2001, 320)
        // The next start, with the regions known, opens the menu and watches the active orders.
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.nextScreen(StartPath.launch())).setup().get()
        val status = Regex("A-\\d+ · Принят")
        assertTrue(StartPath.texts(menu.window.decorView).toString(),
            StartPath.waitFor(15) { StartPath.texts(menu.window.decorView).any { status.matches(it) } })

        (App.instance.component() as AppComponent).getOrderRepository().logout().blockingSubscribe()
        assertTrue(StartPath.waitFor(5) { StartPath.texts(menu.window.decorView).none { status.matches(it) } })
    }
}
