/*
 * Opens a dish page from the menu, waits for its photo from the stub server, and adds the dish
 * with the page's cart button. It then checks the menu's cart sum and the dish row's count. The
 * h1600dp qualifier runs the test on a screen 1600dp tall.
 */
package com.telvavik.deliveryguru.ui.dish

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.StandInServerTest
import com.telvavik.deliveryguru.StartPath
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.widget.CartButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ItemDetailTest : StandInServerTest() {
    // Job 10: from the menu a tap on a dish opens its page with its photo; its add button puts it in the cart, and the menu's cart button shows the sum.
    @Test
    fun theDishPageShowsTheDishAndItsButtonPutsItInTheCart() {
        val menu = Robolectric.buildActivity(MenuActivity::class.java, StartPath.confirm(StartPath.picker())).setup().get()
        // Waits until the dish is on screen before its clickable row is looked up.
        StartPath.textsShowing(menu, listOf("Чизбургер"))
        StartPath.clickable(menu.window.decorView, "Чизбургер").performClick()
        // The class picks, from the started intents, the one for the dish page.
        val dish = Robolectric.buildActivity(ItemDetailActivity::class.java, StartPath.nextScreen(menu, ItemDetailActivity::class.java)).setup().get()
        val page = listOf("Чизбургер", "320 ₽")
        val shown = StartPath.textsShowing(dish, page)
        println("Dish page: $shown")
        assertTrue(shown.toString(), shown.containsAll(page))
        // Its photo, loaded from the stand-in over the placeholder.
        val photo = StartPath.near<ImageView>(dish.window.decorView, "Чизбургер", R.id.dishImageView)
        // The drawable becomes a BitmapDrawable only once the loaded image replaces the
        // placeholder.
        assertTrue(StartPath.waitFor { photo.drawable is BitmapDrawable })

        val add = StartPath.near<CartButton>(dish.window.decorView, "Чизбургер", R.id.cartButton)
        StartPath.tap(add)
        // A counter of 1 confirms the add took effect before the page is finished.
        assertTrue(StartPath.waitFor { add.counter.text == "1" })
        dish.finish()
        // 320 ₽ is the price of the one Чизбургер added. On failure, the message shows the sum
        // last read.
        assertTrue(StartPath.cartSum(menu), StartPath.waitFor { StartPath.cartSum(menu) == "320 ₽" })
        assertEquals("1", StartPath.rowCount(menu, "Чизбургер"))
        println("Menu after adding: cart ${StartPath.cartSum(menu)}, row count ${StartPath.rowCount(menu, "Чизбургер")}")
    }
}
