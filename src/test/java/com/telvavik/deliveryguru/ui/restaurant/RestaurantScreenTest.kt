/*
 * Opens one restaurant's page from the restaurants list and checks its texts, its call button and
 * its route button. The menu, the list and the page are each built from the intent the previous
 * screen started. The DeviceLocation shadow supplies the device position used as the route's
 * start. The 1200dp-high screen lets the list lay out enough rows for the target card to be among
 * the children that exist.
 */
package com.telvavik.deliveryguru.ui.restaurant

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.DeviceLocation
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.restaurants.RestaurantsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceLocation::class], qualifiers = "h1200dp")
class RestaurantScreenTest : StandInServerTest() {
    // Job 31: a card of the restaurants list opens the restaurant's page: its address and hours; call dials its phone, route opens the maps from the device's location to its coordinates.
    @Test
    fun aRestaurantsPageShowsItsAddressHoursAndCallsAndRoutesToIt() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup().get()
        val list = Robolectric.buildActivity(RestaurantsActivity::class.java, StartPath.navigate(menu, "Рестораны на карте")).setup().get()
        StartPath.textsShowing(list, listOf("Delivery Guru Юг"))
        val rows = list.findViewById<RecyclerView>(R.id.restaurants_list)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.order_date).text.startsWith("Delivery Guru Центр") }.performClick()
        val page = Robolectric.buildActivity(RestaurantActivity::class.java, StartPath.nextScreen(list)).setup().get()
        val shown = StartPath.textsShowing(page, listOf("Бишкек, проспект Чуй, 150", "09:00–22:00"))
        println("Restaurant page: $shown")
        assertTrue(shown.toString(), shown.containsAll(listOf("Delivery Guru Центр", "Бишкек, проспект Чуй, 150", "Напротив филармонии", "09:00–22:00")))

        page.findViewById<android.view.View>(R.id.call_button).performClick()
        val dial = StartPath.nextScreen(page)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The call button dials the restaurant's own phone, built as a tel: Uri with the number as
        // its scheme-specific part.
        assertEquals(Uri.fromParts("tel", "+996 312 900 101", null), dial.data)

        DeviceLocation.set(42.8740, 74.5450)
        page.findViewById<android.view.View>(R.id.direction_button).performClick()
        val asked = shadowOf(page).lastRequestedPermission
        // Robolectric only records a permission request. The test therefore grants what was asked
        // on the application, then delivers the grant to the page itself so the route step can go
        // on.
        shadowOf(page.application).grantPermissions(*asked.requestedPermissions)
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // The permission dialogs asked for come first, then the maps app.
        var route = StartPath.nextScreen(page)!!
        while (route.action == "android.content.pm.action.REQUEST_PERMISSIONS") route = StartPath.nextScreen(page)!!
        println("Call: $dial; route: $route")
        assertEquals(Intent.ACTION_VIEW, route.action)
        // Both coordinates are written with six decimals. The set position 42.8740, 74.5450
        // therefore appears as 42.874000,74.545000 for the start, followed by the restaurant's
        // coordinates for the destination.
        assertEquals("http://maps.google.com/maps?saddr=42.874000,74.545000&daddr=42.875500,74.589000", route.dataString)

        // Single-restaurant mode: the page shows the first restaurant of the cached list.
        val single = Robolectric.buildActivity(RestaurantActivity::class.java, Intent(list, RestaurantActivity::class.java).putExtra("PARAM_OPEN_SINGLE_RESTAURANT", true)).setup().get()
        val singleShown = StartPath.textsShowing(single, listOf("Delivery Guru Центр", "Бишкек, проспект Чуй, 150"))
        assertTrue(singleShown.toString(), singleShown.containsAll(listOf("Delivery Guru Центр", "Бишкек, проспект Чуй, 150", "09:00–22:00")))
    }
}
