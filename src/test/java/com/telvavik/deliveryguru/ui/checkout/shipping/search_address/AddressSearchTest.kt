/*
 * Checks the address search screen against the stub server's geocoder. A typed fragment of a
 * street lists the matches, and the query is seen to reach geocoder/search. A tapped row closes
 * the search, and its result returns to the picker. Each test opens the search from the picker's
 * address button and builds the activity from the intent the picker started. The search's result
 * code and intent are then handed to the picker's shadow by hand.
 */
package com.telvavik.deliveryguru.ui.checkout.shipping.search_address

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddressSearchTest : StandInServerTest() {
    // Job 6: the picker's address button opens the search; part of a street lists the stand-in's matches, and the one chosen returns to the picker.
    @Test
    fun aStreetTypedListsItsAddressesAndTheChosenOneReturnsToThePicker() {
        val picker = StartPath.picker()
        picker.findViewById<android.view.View>(R.id.address_button).performClick()
        val searchIntent = StartPath.nextScreen(picker)!!
        val search = Robolectric.buildActivity(AddressSearchActivity::class.java, searchIntent).setup().get()
        search.findViewById<EditText>(R.id.query_view).setText("Токтог")
        val shown = StartPath.textsShowing(search, listOf("улица Токтогула, 125", "Бишкек"))
        println("Address search (Токтог): $shown")
        assertTrue(shown.toString(), shown.containsAll(listOf("улица Токтогула, 125", "Бишкек")))
        // The base URL from StubServer.start() plus stub/requests gives the server's log of
        // received requests. It shows that the typed text was sent to the geocoder.
        val requests = java.net.URL(StubServer.start() + "stub/requests").readText()
        assertTrue(requests, requests.contains("geocoder/search") && requests.contains("Токтог"))

        // Row 0 is the first match. Clicking it must finish the search with that address as its
        // result.
        search.findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(search.isFinishing)
        // searchIntent must be the very intent the picker started, so that the shadow can match
        // the result to the picker's request.
        shadowOf(picker).receiveResult(searchIntent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        val onPicker = StartPath.textsShowing(picker, listOf("улица Токтогула, 125"))
        println("Picker after the search: $onPicker")
        assertTrue(onPicker.toString(), onPicker.any { it.contains("улица Токтогула, 125") })
    }

    // An address the stand-in doesn't know lists nothing but the "not found" row, without an error.
    @Test
    fun aSearchWithoutMatchesShowsNoAddresses() {
        val picker = StartPath.picker()
        picker.findViewById<android.view.View>(R.id.address_button).performClick()
        val search = Robolectric.buildActivity(AddressSearchActivity::class.java, StartPath.nextScreen(picker)).setup().get()
        search.findViewById<EditText>(R.id.query_view).setText("Нет такой улицы")
        val notFound = search.getString(R.string.address_search_not_found)
        val shown = StartPath.textsShowing(search, listOf(notFound))
        // With the activity title filtered out, exactly the typed query and the not-found row
        // remain. So no address rows and no error text are on screen.
        assertEquals(listOf("Нет такой улицы", notFound), shown.filter { it != search.title })
    }
}
