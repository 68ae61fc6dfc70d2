/*
 * Checks that AddressJson.getAddressString joins the street with a labelled entrance and apartment
 * and drops the empty floor; Robolectric supplies the application context the method is given.
 */
package com.telvavik.deliveryguru.data.api.models

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AddressJsonTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun addressLineLabelsTheFilledPartsAndSkipsTheEmptyOnes() {
        val address = AddressJson(address = "Ленина 5", entrance = "2", floor = "", apartment = "12")
        assertEquals("Ленина 5, подъезд 2, кв. 12", address.getAddressString(context))
    }
}
