/*
 * Checks the restaurants screen's two sort orders: by name on opening, by distance once location
 * access is granted, then back to name. The choice is stored in
 * AppPreferences.sortRestaurantsByName. The helper names polls the list until its order matches or
 * a deadline passes. The test also reads StubServer's request log to check how the list was
 * fetched, and DeviceLocation, installed as a shadow, gives the position that distances are
 * measured from.
 */
package com.telvavik.deliveryguru.ui.restaurants

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.DeviceLocation
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.AppPreferences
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
class RestaurantsScreenTest : StandInServerTest() {
    companion object {
        /** The restaurant names in the list's order, once they are [expected] or after 5 s. */
        fun names(screen: RestaurantsActivity, expected: List<String>): List<String> {
            val list = screen.findViewById<RecyclerView>(R.id.restaurants_list)
            val until = System.currentTimeMillis() + 5000L
            var shown: List<String>
            do {
                // Idling the main looper on each round lets posted list updates run before the
                // rows are read.
                shadowOf(Looper.getMainLooper()).idle()
                // A row's name is the order_date text before its first run of three spaces, or the
                // whole text if it has none.
                shown = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.order_date).text.toString().substringBefore("   ") }
            } while (shown != expected && System.currentTimeMillis() < until && Thread.sleep(50) == Unit)
            return shown
        }
    }

    // Job 30: from the start, past the picker to the menu, the restaurants screen (the drawer's item "restaurants") lists the region's restaurants by name; by distance after the location permission is allowed.
    @Test
    fun theRestaurantsSortByNameAndByDistanceFromTheDevice() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup().get()
        val screen = Robolectric.buildActivity(RestaurantsActivity::class.java, StartPath.navigate(menu, "Рестораны на карте")).setup().get()
        val byName = listOf("Delivery Guru Восток", "Delivery Guru Запад", "Delivery Guru Север", "Delivery Guru Центр", "Delivery Guru Юг")
        StartPath.textsShowing(screen, listOf("Delivery Guru Юг", "10:00–23:00"))
        println("Restaurants by name: ${StartPath.texts(screen.window.decorView)}")
        assertEquals(byName, names(screen, byName))
        // The server's stub/requests log must show that the list was fetched with GET restaurants
        // and region_id=1.
        val requests = java.net.URL(StubServer.start() + "stub/requests").readText()
        assertTrue(requests, requests.contains("GET restaurants") && requests.contains("region_id=1"))

        DeviceLocation.set(42.8740, 74.5450)
        screen.findViewById<TextView>(R.id.sort_by_distance_button).performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(1, asked.requestCode)
        shadowOf(screen.application).grantPermissions(*asked.requestedPermissions)
        // The permission result is delivered by hand with request code 1, with one grant for each
        // of the two requested permissions.
        screen.onRequestPermissionsResult(1, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        val shown = StartPath.textsShowing(screen, listOf("846 м", "7 км"))
        println("Restaurants by distance: $shown")
        val byDistance = listOf("Delivery Guru Запад", "Delivery Guru Центр", "Delivery Guru Север", "Delivery Guru Юг", "Delivery Guru Восток")
        assertEquals(byDistance, names(screen, byDistance))
        assertTrue(shown.containsAll(listOf("846 м", "3 км", "5 км", "6 км", "7 км")))
        assertEquals(false, AppPreferences.sortRestaurantsByName)

        screen.findViewById<TextView>(R.id.sort_by_name_button).performClick()
        assertEquals(byName, names(screen, byName))
        assertEquals(true, AppPreferences.sortRestaurantsByName)
    }
}
