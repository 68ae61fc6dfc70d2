package com.telvavik.deliveryguru.ui.cards

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CardsScreenTest : StandInServerTest() {
    @After
    fun forget() = StartPath.forget()

    /** The profile that the side menu opens, logged in as [phone]. */
    private fun profile(phone: String): ProfileActivity {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.menuLoggedIn(phone)).setup().get()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, StartPath.navigate(menu, "Профиль")).setup().get()
        // The 3 s wait for an unexpected text lets the profile load before its buttons are used.
        StartPath.textsShowing(profile, listOf("never"), 3)
        return profile
    }

    /** The cards screen that the profile's payments button opens. */
    private fun cards(profile: ProfileActivity): CardsActivity {
        profile.findViewById<View>(R.id.payments_button).performClick()
        return Robolectric.buildActivity(CardsActivity::class.java, StartPath.nextScreen(profile)).setup().get()
    }

    // Job 29: from the profile's payments button, a card deleted after the confirm dialog is gone from the list and the stand-in.
    @Test
    fun aDeletedCardIsGoneFromTheListAndTheStandIn() {
        val cards = cards(profile("+79001112901"))
        val shown = StartPath.textsShowing(cards, listOf("Visa •••• 4242", "Mastercard •••• 5555"))
        println("Cards: $shown")
        assertTrue(shown.toString(), shown.contains("Visa •••• 4242"))
        // The first row's delete button is tapped, which opens the confirm dialog rather than
        // deleting at once.
        cards.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cards_list).getChildAt(0).findViewById<android.view.View>(R.id.card_delete).performClick()
        // A 1 s wait for the dialog to show before it is clicked.
        StartPath.textsShowing(cards, listOf("never"), 1)
        StartPath.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, cards.getString(R.string.action_yes))
        // Another full 3 s wait, so the deletion's answer and the redrawn list are in place before
        // the rows are read.
        val left = StartPath.textsShowing(cards, listOf("never"), 3)
        println("Cards after deleting the first: $left")
        assertFalse(left.toString(), left.contains("Visa •••• 4242"))
        assertTrue(left.toString(), left.contains("Mastercard •••• 5555"))
        assertFalse(StartPath.stub("GET", "payment_bindings").contains("card-4242"))
    }

    // Job 29: with no card left, "Добавить карту" opens the stand-in's binding form; a card submitted there is in the list
    // opened again and on the stand-in.
    @Test
    fun aCardBoundInTheFormIsInTheList() {
        val profile = profile("+79001112902")
        listOf("card-4242", "card-5555", "sbp-1").forEach { StartPath.stub("DELETE", "payment_bindings/$it") }
        val cards = cards(profile)
        val empty = StartPath.textsShowing(cards, listOf("Вы ещё не добавили ни одной карты", "Добавить карту"))
        println("No cards: $empty")
        assertTrue(empty.toString(), empty.contains("Добавить карту"))
        StartPath.clickable(cards.window.decorView, "Добавить карту").performClick()
        val binding = Robolectric.buildActivity(CardBindingActivity::class.java, StartPath.nextScreen(cards)).setup().get()
        // The web view, inside the side menu's drawer.
        val page = (binding.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as WebView
        assertTrue(StartPath.waitFor { shadowOf(page).lastLoadedUrl != null })
        val form = shadowOf(page).lastLoadedUrl.removePrefix(server)
        println("Binding page: $form ${StartPath.stub("GET", form)}")
        assertTrue(form, form.startsWith("stub/binding/"))
        // Posting the confirmation plays the form's submission. The card number ending in 1111 is
        // listed later as "Visa •••• 1111", only its last four digits shown.
        StartPath.stub("POST", "$form/confirm?card_number=4111111111111111")
        // Back on the binding screen closes it.
        binding.onBackPressedDispatcher.onBackPressed()
        assertTrue(binding.isFinishing)

        val shown = StartPath.textsShowing(cards(profile), listOf("Visa •••• 1111"))
        println("Cards opened again: $shown")
        // Filtering on the mask keeps only card rows, so exactly one card must remain.
        assertEquals(listOf("Visa •••• 1111"), shown.filter { it.contains("••••") })
        assertTrue(StartPath.stub("GET", "payment_bindings").contains("card-1111"))
    }
}
