/*
 * Handles the two sort buttons on the restaurants screen. Mode 0 calls changeSorting(true), and
 * any other mode calls changeSorting(false). Each one first sends an analytics event, but only
 * when nearestFirst has the value its branch checks.
 */
package app.restaurants.list

import android.view.View
import com.telvavik.deliveryguru.ui.restaurants.RestaurantsActivity
import com.telvavik.deliveryguru.utils.AnalyticsEvents

class SortClickListener(val activity: RestaurantsActivity, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The event is sent only when the order actually changes, but changeSorting
                // still runs on every click.
                if (!activity.nearestFirst) {
                    // Mode 0 reports "alphabet" when nearestFirst is false.
                    AnalyticsEvents.sendEvent("checkout pickup sort change", LinkedHashMap<String, String>().apply {
                        set("SortBy", "alphabet")
                    })
                }
                activity.changeSorting(true)
            }
            else -> {
                // Every mode other than 0 reports "distance", and only when nearestFirst is true.
                if (activity.nearestFirst) {
                    AnalyticsEvents.sendEvent("checkout pickup sort change", LinkedHashMap<String, String>().apply {
                        set("SortBy", "distance")
                    })
                }
                activity.changeSorting(false)
            }
        }
    }
}
