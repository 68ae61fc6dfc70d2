package com.telvavik.deliveryguru.ui.cards

import android.widget.TextView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardsScreenTest : StandInServerTest() {
    @After
    fun forget() = StartPath.forget()

    // Job 29: from the profile's payments button, a card deleted after the confirm dialog is gone from the list and the stand-in.
    @Test
    fun aDeletedCardIsGoneFromTheListAndTheStandIn() {
        val menuIntent = StartPath.menuLoggedIn("+79001112901")
        val menu = Robolectric.buildActivity(MenuActivity::class.java, menuIntent).setup().get()
        val profile = Robolectric.buildActivity(com.telvavik.deliveryguru.ui.profile.ProfileActivity::class.java, StartPath.navigate(menu, "Профиль")).setup().get()
        StartPath.textsShowing(profile, listOf("never"), 3)
        profile.findViewById<android.view.View>(R.id.payments_button).performClick()
        val cards = Robolectric.buildActivity(CardsActivity::class.java, StartPath.nextScreen(profile)).setup().get()
        val shown = StartPath.textsShowing(cards, listOf("Visa •••• 4242", "Mastercard •••• 5555"))
        println("Cards: $shown")
        assertTrue(shown.toString(), shown.contains("Visa •••• 4242"))
        cards.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cards_list).getChildAt(0).findViewById<android.view.View>(R.id.card_delete).performClick()
        StartPath.textsShowing(cards, listOf("never"), 1)
        StartPath.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, cards.getString(R.string.action_yes))
        val left = StartPath.textsShowing(cards, listOf("never"), 3)
        println("Cards after deleting the first: $left")
        assertFalse(left.toString(), left.contains("Visa •••• 4242"))
        assertTrue(left.toString(), left.contains("Mastercard •••• 5555"))
        assertFalse(StartPath.stub("GET", "payment_bindings").contains("card-4242"))
    }
}
