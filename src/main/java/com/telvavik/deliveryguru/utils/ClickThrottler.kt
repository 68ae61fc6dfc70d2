/*
 * Holds either a view with its creation time in whole seconds, or a main-thread Handler with a
 * LaunchRunnable, plus a shared instance slot.
 */
package com.telvavik.deliveryguru.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import scheduling.LaunchRunnable

class ClickThrottler {

    var timestamp: Long = 0
    val target: Any
    var pending: Any? = null
    /**
     * Both getters cast, so they work only on instances built by the no-arg constructor.
     */
    val handler: Handler get() = target as Handler
    val runnable: Runnable get() = pending as Runnable

    constructor(view: View) {
        target = view
        timestamp = System.currentTimeMillis() / 1000;
    }

    constructor() {
        target = Handler(Looper.getMainLooper())
        pending = LaunchRunnable(3)

    }

    companion object {
        /**
         * Null until the first activity creates it.
         */
        var instance: ClickThrottler? = null

    }
}
