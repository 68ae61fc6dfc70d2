/*
 * Extension functions feed a BannerController new banners or its loading pages, and start or stop
 * its auto-scroll task on the controller's handler.
 */
package app.cart.menu

import android.view.View
import app.banner.BannerController
import com.telvavik.deliveryguru.data.api.models.Banner

/**
 * What the menu screen asks of its banner pager: new banners, a reload, and pausing the
 * auto-scroll while the screen is not resumed.
 */
val BannerController.bannersView: View
    get() = banners

fun BannerController.banners(items: List<Banner>) {
    isLoading = false
    // A copy of the list is stored, so later changes to the caller's list do not reach the
    // adapter.
    adapter.state = ArrayList(items)
    // Without banners the whole block is hidden.
    banners.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    updateBanners()
}

// Shows the loading pages again until the next banners arrive.
fun BannerController.refresh() {
    isLoading = true
    updateBanners()
}

fun BannerController.resume() {
    val task = autoScrollTask ?: return
    // Removing the task first leaves at most one pending run, so two resume calls in a row still
    // scroll once, 5000 ms later.
    handler.removeCallbacks(task)
    handler.postDelayed(task, 5000L)
}

fun BannerController.pause() {
    autoScrollTask?.let { handler.removeCallbacks(it) }
}
