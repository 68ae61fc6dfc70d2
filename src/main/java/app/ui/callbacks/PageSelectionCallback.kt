/*
 * Sends ViewPager2 page events to one of three owners, picked by kind, and casts target to the
 * type that kind expects. Kind 0 refreshes the dish screen's header after a scroll settles. Kind 3
 * tracks the banner carousel's position and sends swipe and view analytics events. Kind 4 redraws
 * the page indicator. Any other kind ignores every event, and a target of the wrong type for its
 * kind throws ClassCastException on its first event.
 */
package app.ui.callbacks

import androidx.viewpager2.widget.ViewPager2
import app.banner.BannerController
import app.logging.LogUtils as Logger
import com.telvavik.deliveryguru.data.api.models.Banner
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.widget.CirclePageIndicator
import com.telvavik.deliveryguru.utils.AnalyticsEvents as Analytics

/**
 * Built copy of kinds 0, 3 and 4 of the R8-merged [PageChangeRouter] (its kinds 1 and 2 are
 * ViewPager2's own): kind 0 the dish pager, kind 3 the banner carousel, kind 4 the page indicator.
 */
class PageSelectionCallback(
    private val kind: Int,
    private val target: Any,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        // The header is updated only once scrolling has settled, so it shows the page that ended
        // up current.
        if (kind == 0 && state == ViewPager2.SCROLL_STATE_IDLE) {
            val activity = target as ItemDetailActivity
            // Reads the pager's current item instead of a stored position, so several selections
            // during one drag still end on the page the pager settled on.
            activity.showPage(activity.findViewById<ViewPager2>(com.telvavik.deliveryguru.R.id.pager).currentItem)
        }
    }

    /**
     * Kind 0 ignores selection here and reacts only to the idle scroll state.
     */
    override fun onPageSelected(position: Int) {
        when (kind) {
            3 -> {
                val t = target as BannerController
                @Suppress("UNCHECKED_CAST")
                val banners = t.adapter.state as List<Banner>
                // While scrolling is suppressed the position is still stored, so the next real
                // swipe compares against it.
                if (t.suppressScroll) {
                    t.currentPosition = position
                } else if (t.currentPosition != position) {
                    // A lower position means the user swiped right, towards earlier banners.
                    val swipeWay = if (position < t.currentPosition) "right" else "left"
                    // Positions may exceed the banner count, so the modulo maps them back into the
                    // list. Auto scrolls are not logged as swipes, but the banner view still is.
                    if (!t.isAutoScroll) {
                        // Example: with 3 banners, moving from position 4 to 5 logs banner 4 % 3 =
                        // 1 as swiped away with way "left", then logs banner 5 % 3 = 2 as viewed.
                        val slideHistoryItemId = banners[t.currentPosition % banners.size].id
                        Analytics.sendEvent("banners swipe", mapOf("BannerId" to slideHistoryItemId, "SwipeWay" to swipeWay))
                    }
                    Analytics.sendEvent("banner view", mapOf("BannerId" to banners[position % banners.size].id))
                    // The auto-scroll flag covers one page change only.
                    t.isAutoScroll = false
                    // Stored only after both events are sent, so the swipe event names the banner
                    // being left and not the one arriving.
                    t.currentPosition = position
                    Logger.d("onPageSelected %d", position)
                }
            }
            // The indicator only needs redrawing to mark the newly selected page.
            4 -> (target as CirclePageIndicator).invalidate()
        }
    }
}
