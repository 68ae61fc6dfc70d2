/*
 * Drives AddressPickerActivity through two flows. On a first run, the region hint is shown; its
 * button expands the address sheet, and confirming stores the geocoded street and building and
 * opens the menu. With a dish in the cart, moving the camera into another region's zone makes
 * confirmation ask before switching: "Нет" leaves the region and cart alone, while "Да" switches
 * the region, empties the cart, stores the address with that region's zone and opens the menu.
 * Screens are reached through StartPath helpers, which return the intents started or the texts
 * shown.
 */
package com.telvavik.deliveryguru.ui.addresspicker

import app.di.AppComponent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AddressPickerTest : StandInServerTest() {
    @After
    fun forget() = StartPath.forget()

    // Job 5: on a first run the picker shows the default region with the geocoded address and, once, the regions hint
    // naming it, whose button opens the address sheet; confirming the address keeps it for delivery and opens the menu.
    @Test
    fun confirmingTheShownAddressOpensTheMenu() {
        val picker = StartPath.picker()
        // Waits for the dialog that holds the hint's button and returns the texts it shows.
        val hint = StartPath.dialogTexts(listOf("Подтвердить адрес"))
        println("First run's hint: $hint")
        assertTrue(hint.toString(), hint.contains("Карта показывает регион «Бишкек». Другой регион можно выбрать кнопкой региона."))
        // The geocoded address must already be on screen under the hint.
        assertTrue(StartPath.texts(picker.window.decorView).contains("улица Киевская, 77"))
        StartPath.click(ShadowDialog.getLatestDialog().window!!.decorView, "Подтвердить адрес")
        // Clicking the hint's button must expand the address sheet within the wait.
        assertTrue(StartPath.waitFor(5) { picker.addressBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED })
        val next = StartPath.confirm(picker)
        assertEquals(MenuActivity::class.java.name, next?.component?.className)
        // Street and building are stored as separate fields; on screen they are shown with a
        // comma, here they are joined with a space.
        val stored = AppPreferences.orderDetails().address!!
        assertEquals("улица Киевская 77", "${stored.street} ${stored.building}")
    }

    // Job 5: a dish in the cart, the picker opened as the menu's address opens it and moved into Ош's zone: confirmed, the app
    // blocks the picker until the stand-in's answer, then asks before it switches regions. "Нет" keeps Бишкек and the cart; "Да" switches to Ош with an empty cart, saves
    // the address with Ош's zone 21 and opens the menu.
    @Test
    fun anAddressInAnotherRegionSwitchesTheRegionOnlyWhenConfirmed() {
        // Starts with dish 2001 in the cart, so a region switch has a cart to empty.
        val menu = StartPath.menuWithCart(2001)
        val component = App.instance.component() as AppComponent
        val cart = component.cartManager.get()
        val regions = component.regionRepository.get()
        // The intent that the menu's address row fires (MenuFragmentClickListener 3).
        val picker = Robolectric.buildActivity(AddressPickerActivity::class.java, AddressPickerActivity.create(menu, true)).setup().get()
        StartPath.textsShowing(picker, listOf("улица Киевская, 77"))
        picker.setCameraPosition(40.53, 72.80)
        // Waits for the new position's geocoded address before confirming, so the confirmation
        // uses it.
        StartPath.textsShowing(picker, listOf("улица Курманжан Датки, 250"))
        // Each round confirms again. The screen must be blocked until the question dialog appears
        // and unblocked once it shows, and then the given answer is clicked.
        fun answer(button: String) {
            StartPath.accept(picker)
            assertTrue("blocked while confirming", picker.activityBlockingController.isBlocking)
            println("Dialog: ${StartPath.dialogTexts(listOf("Нет", "Да"))}")
            assertFalse("unblocked by the answer", picker.activityBlockingController.isBlocking)
            assertTrue(StartPath.click(ShadowDialog.getLatestDialog().window!!.decorView, button))
        }
        answer("Нет")
        // After "Нет" no MenuActivity may start within the wait.
        assertNull(StartPath.nextScreen(picker, MenuActivity::class.java, 2))
        // The region id stays 1 and the cart keeps its one dish.
        assertEquals(1L, regions.getRegionId())
        assertEquals(1, cart.items.size)
        // The same picker and camera position are reused, so the same question comes back.
        answer("Да")
        val next = StartPath.nextScreen(picker, MenuActivity::class.java)
        val address = AppPreferences.orderDetails().address!!
        println("Opened ${next?.component?.className}; region ${regions.getRegionId()}, cart ${cart.items.size}, address ${address.street} ${address.building}, zone ${address.geozoneId}")
        assertEquals(MenuActivity::class.java.name, next?.component?.className)
        assertEquals(2L, regions.getRegionId())
        // The cart is emptied after the switch rather than at once, so the test waits for it.
        assertTrue(StartPath.waitFor { cart.items.isEmpty() })
        assertEquals("улица Курманжан Датки 250", "${address.street} ${address.building}")
        // The stored address carries the zone of the new region, 21.
        assertEquals(21L, address.geozoneId!!.toLong())
    }
}
