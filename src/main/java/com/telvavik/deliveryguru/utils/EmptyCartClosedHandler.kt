/*
 * Given a Region, reports an empty-cart close with a working-hours flag and whether a swipe or the
 * counter closed it.
 */
package com.telvavik.deliveryguru.utils

import com.telvavik.deliveryguru.data.api.models.Region

class EmptyCartClosedHandler(val isSwipe : Boolean) : Function1<Any?, Unit>{
    override fun invoke(p1: Any?) {
        val region = p1 as Region
        val params = mutableMapOf<String, Any?>()
        params["isWorkingHours"] = if (region.restaurantsWorking()) 1 else 0
        params["WayOut"] = if (isSwipe) "BySwipe" else "ByCounter"
        AnalyticsEvents.sendEvent("cart closed by empty state", params)
    }
}
