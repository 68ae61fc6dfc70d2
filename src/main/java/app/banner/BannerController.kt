/*
 * Drives an endlessly paging ViewPager2 banner strip by wrapping its adapter in
 * AppInfinitePagerAdapter and placing the pager far into the repeated range. The constructor finds
 * the views and runs updateBanners() once. updateBanners() shows a placeholder adapter while
 * isLoading is true and the real MenuGroupsAdapter after that, and attaches the indicator and page
 * callback only for the real adapter. currentPosition holds the real banner index, and it is
 * shifted by itemCount * 1000 whenever the pager is repositioned.
 */
package app.banner

import tasks.AutoScrollTask
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.cart.menu.MenuListAdapter
import app.cart.orderbutton.MenuItemListener
import app.collection.PageSpec
import androidx.fragment.app.FragmentManager
import app.ui.callbacks.PageSelectionCallback
import app.ui.menugroups.MenuGroupsAdapter
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.CirclePageIndicator
import pager.AppInfinitePagerAdapter

class BannerController(
    root: View,
    val host: FragmentManager,
    listener: MenuItemListener
) {
    val banners: View
    val pager: ViewPager2
    val indicator: CirclePageIndicator
    val adapter = MenuGroupsAdapter(root.context, MenuItemListener(18, this))
    /**
     * Bound to the main looper, so posted auto-scroll tasks run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    var isLoading = true
    var suppressScroll = false
    var currentPosition = 0
    var isAutoScroll = false
    
    // Both are still null while the constructor runs updateBanners() and the auto-scroll scheduling below.
    var autoScrollTask: AutoScrollTask? = null
    var pageChangeCallback: PageSelectionCallback? = null

    init {
        val view = root

        banners = view.findViewById<View>(R.id.bannersContainer)!!
        pager = view.findViewById<ViewPager2>(R.id.pager)!!
        indicator = view.findViewById<CirclePageIndicator>(R.id.indicator)!!

        pager.clipToPadding = false

        updateBanners()
        // Subtracts the offset that updateBanners() just added, which turns the pager's absolute
        // item back into a real index: with 3 items and item 3000 it gives 0.
        val initialItem = pager.currentItem -
            (pager.getAdapter() as AppInfinitePagerAdapter<*>).wrapped.itemCount * 1000
        currentPosition = initialItem

        val task = autoScrollTask
        if (task != null) {
            handler.removeCallbacks(task)
            handler.postDelayed(task, 5000L)
        }

        // Created only after the first updateBanners(), so that first call neither unregisters nor
        // registers a callback, while later calls do both.
        autoScrollTask = AutoScrollTask(listener, 10, this)
        pageChangeCallback = PageSelectionCallback(3, this)
    }

    fun updateBanners() {
        val callback = pageChangeCallback
        if (callback != null) {
            pager.unregisterOnPageChangeCallback(callback)
        }

        val isLoad = isLoading
        val pager = pager
        val pagerAdapter = if (isLoad) {
            AppInfinitePagerAdapter(MenuListAdapter(1))
        } else {
            AppInfinitePagerAdapter(adapter)
        }

        pager.setAdapter(pagerAdapter)

        if (!isLoad) {
            // Casts state to a List, so the count is the real number of banners; any other state
            // type throws ClassCastException.
            val baseCount = (adapter.state as List<*>).size
            val repeatingState = 
                PageSpec(baseCount, false)
            
            indicator.attach(pager, baseCount, repeatingState)
            
            indicator.visibility =
                if (baseCount > 1) View.VISIBLE else View.GONE
            
            if (callback != null) {
                pager.registerOnPageChangeCallback(callback)
            }
        }

        // Start in the middle of the repeated pages so the user can scroll both ways.
        val currentAdapter = pager.getAdapter() as AppInfinitePagerAdapter<*>
        val offsetWrapper = currentAdapter.wrapped
        // With 4 banners and currentPosition 2, this targets item 4002.
        val centeredPosition = currentPosition + offsetWrapper.itemCount * 1000

        // Raised before the non-animated jump rather than after it, so it is already true while
        // the pager moves.
        suppressScroll = true
        pager.setCurrentItem(centeredPosition, false)
    }
}
