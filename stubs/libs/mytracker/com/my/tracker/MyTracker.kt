// Stand-in for the MyTracker analytics SDK (not served by any registry): keeps tracked events in memory, sends nothing.
package com.my.tracker

import android.app.Application

object MyTracker {

    private var sdkKey: String? = null

    @JvmStatic
    val trackedEvents = ArrayList<Pair<String, Map<String, String>>>()

    @JvmStatic
    fun initTracker(sdkKey: String, application: Application) {
        this.sdkKey = sdkKey
    }

    /** Events before initTracker are dropped. */
    @JvmStatic
    fun trackEvent(name: String, eventParams: Map<String, String>?) {
        if (sdkKey == null) return
        trackedEvents.add(name to (eventParams ?: emptyMap()))
    }
}
