/*
 * Routes ViewPager2 page events by kind and casts target differently for each kind. Kind 0 updates
 * the item detail header. Kind 1 makes a fragment lifecycle enforcer update. Kind 2 forwards every
 * event to a list of callbacks. Kind 3 records banner swipes and views for analytics. Kind 4
 * redraws a page indicator. A kind with no branch in a method ignores that event.
 */
package app.ui.callbacks

import androidx.viewpager2.adapter.FragmentStateAdapter.FragmentMaxLifecycleEnforcer as PageLifecycleEnforcer
import androidx.viewpager2.widget.ViewPager2
import app.banner.BannerController as BannerCarousel
import com.telvavik.deliveryguru.data.api.models.Banner
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.widget.CirclePageIndicator
import com.telvavik.deliveryguru.utils.AnalyticsEvents as Analytics
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.HashMap
import app.logging.LogUtils as Logger

/**
 * Page change callback whose behaviour depends on [kind]; kind 2 dispatches to a list of callbacks.
 */
class PageChangeRouter(
    private val kind: Int,
    private val target: Any,
) : ViewPager2.OnPageChangeCallback() {

    /**
     * The no-argument form builds kind 2 with an empty callback list of initial capacity 3.
     */
    constructor() : this(2, ArrayList<ViewPager2.OnPageChangeCallback>(3))

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            0 -> {
                // State 0 is SCROLL_STATE_IDLE, so the header changes only after scrolling
                // settles.
                if (state == 0) {
                    val activity = target as ItemDetailActivity
                    val pager = activity.pagerAdapter
                    // The adapter must hold an item at the pager's current index, or the lookup
                    // throws.
                    val entry = pager.items[activity.binding.viewPager.currentItem]
                    activity.binding.header.titleText.text = entry.dish.name
                    activity.binding.header.titleText.requestLayout()
                    activity.itemId = entry.menuItem.id
                }
            }
            // Kind 1 calls updateLifecycle(false) on both scroll-state changes and page selection.
            1 -> (target as PageLifecycleEnforcer).updateLifecycle(false)
            2 -> {
                // The for-each loop throws ConcurrentModificationException if the list is modified
                // during dispatch. That exception is rethrown as IllegalStateException with the
                // original as its cause.
                try {
                    @Suppress("UNCHECKED_CAST")
                    val list = target as ArrayList<ViewPager2.OnPageChangeCallback>
                    for (cb in list) {
                        cb.onPageScrollStateChanged(state)
                    }
                } catch (ignored: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ignored)
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            2 -> {
                // The same dispatch guard applies to scroll offsets.
                try {
                    @Suppress("UNCHECKED_CAST")
                    val list = target as ArrayList<ViewPager2.OnPageChangeCallback>
                    for (cb in list) {
                        cb.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                } catch (ignored: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ignored)
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            1 -> (target as PageLifecycleEnforcer).updateLifecycle(false)
            2 -> {
                // The same dispatch guard applies to selections.
                try {
                    @Suppress("UNCHECKED_CAST")
                    val list = target as ArrayList<ViewPager2.OnPageChangeCallback>
                    for (cb in list) {
                        cb.onPageSelected(position)
                    }
                } catch (ignored: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ignored)
                }
            }
            3 -> {
                val t = target as BannerCarousel
                // While tracking is suppressed, the position is still recorded, so later
                // comparisons use the right page, but no events are sent.
                if (t.suppressTracking) {
                    t.currentPosition = position
                } else if (t.currentPosition != position) {
                    // Moving to a lower position counts as a right swipe: going from 5 to 4 gives
                    // "right", and from 4 to 5 gives "left".
                    val swipeWay = if (position < t.currentPosition) "right" else "left"
                    // Positions can exceed the banner count, so they are taken modulo the list
                    // size. With 3 banners, position 7 maps to banner 1.
                    val slideHistoryItem = (t.adapter.banners as List<*>)[t.currentPosition % (t.adapter.banners as List<*>).size] as Banner
                    // Swipe events are sent only when the change was not an auto-scroll. The view
                    // event below is sent in both cases.
                    if (!t.isAutoScroll) {
                        val slideHistoryItemId = slideHistoryItem.id
                        val params = HashMap<String, Any>()
                        params["BannerId"] = slideHistoryItemId
                        params["SwipeWay"] = swipeWay
                        Analytics.sendEvent("banners swipe", mapOf("BannerId" to slideHistoryItemId, "SwipeWay" to swipeWay))
                    }
                    val viewedId = ((t.adapter.banners as List<*>)[position % (t.adapter.banners as List<*>).size] as Banner).id
                    Analytics.sendEvent("banner view", mapOf("BannerId" to viewedId))
                    // The auto-scroll flag is cleared after one handled change, so it covers only
                    // that selection.
                    t.isAutoScroll = false
                    t.currentPosition = position
                    Logger.d("onPageSelected %d", position)
                }
            }
            4 -> {
                val pageIndicator = target as CirclePageIndicator
                // Kind 4 only requests a redraw of the indicator on each selection.
                pageIndicator.invalidate()
            }
        }
    }
}
