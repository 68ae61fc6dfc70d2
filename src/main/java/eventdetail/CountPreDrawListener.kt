/*
 * On the indicator's first pre-draw pass, unregisters itself, sets the indicator count to the item
 * count and refreshes the adapter.
 */
package eventdetail

import android.view.ViewTreeObserver
import com.telvavik.deliveryguru.ui.restaurant.RestaurantView
import photos.PhotosAdapter

class CountPreDrawListener(
    val target: Any,
    val items: List<*>,
    val adapter: PhotosAdapter,
    val kind: Int,
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean =
        when (kind) {
            // kind 0 casts target to EventDetailFragment, and any other kind casts it to
            // RestaurantView.
            0 -> {
                val f = target as EventDetailFragment
                f.binding.indicator.viewTreeObserver.removeOnPreDrawListener(this)
                f.binding.indicator.setCount(items.size)
                adapter.refresh()
                // Returning false cancels this frame, so the next draw shows the new count.
                false
            }
            else -> {
                val v = target as RestaurantView
                v.binding.indicator.viewTreeObserver.removeOnPreDrawListener(this)
                v.binding.indicator.setCount(items.size)
                adapter.refresh()
                false
            }
        }
}
