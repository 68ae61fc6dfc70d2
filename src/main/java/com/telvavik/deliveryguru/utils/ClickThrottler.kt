package com.telvavik.deliveryguru.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import scheduling.LaunchRunnable

class ClickThrottler {

    var timestamp: Long = 0
    val target: Any
    var pending: Any? = null

    constructor(view: View) {
        target = view
        // Only the View constructor sets timestamp, and it stores whole seconds, not milliseconds.
        timestamp = System.currentTimeMillis() / 1000;
    }

    constructor() {
        // The no-argument constructor posts to the main looper and leaves timestamp at 0.
        target = Handler(Looper.getMainLooper())
        pending = LaunchRunnable(3)

    }

    companion object {
        /**
         * instance must be assigned before it is read, or an UninitializedPropertyAccessException
         * is thrown.
         */
        lateinit var instance: ClickThrottler

    }
}
