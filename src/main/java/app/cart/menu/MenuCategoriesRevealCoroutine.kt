/*
 * Waits out the menu animation duration, closes the categories panel, then opens search in the
 * menu fragment found by its tag.
 */
package app.cart.menu

import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.ScreenName
import kotlinx.coroutines.delay

suspend fun MenuActivity.revealMenuCategories() {
    val delayTime = this.resources.getInteger(R.integer.menu_anim_duration)
    delay(delayTime.toLong())

    this.closeMenuCategories()

    // Without a fragment under that tag, search is skipped.
    val menuFragment =
        supportFragmentManager.findFragmentByTag("TAG_MENU_FRAGMENT") as MenuFragment?
    menuFragment?.openSearch(ScreenName.CATEGORIES_MENU)
}
