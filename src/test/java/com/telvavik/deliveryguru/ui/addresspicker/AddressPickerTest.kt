package com.telvavik.deliveryguru.ui.addresspicker

import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddressPickerTest : StandInServerTest() {
    // Job 5: on a first run the picker shows the default region with the geocoded address; confirming it keeps that
    // address for delivery and opens the menu.
    @Test
    fun confirmingTheShownAddressOpensTheMenu() {
        val next = StartPath.confirm(StartPath.picker())
        assertEquals(MenuActivity::class.java.name, next?.component?.className)
        val stored = AppPreferences.orderDetails().address!!
        assertEquals("улица Киевская 77", "${stored.street} ${stored.building}")
    }
}
