/*
 * The relaunch starts the new screen before finishing the current one, as a forwarded result needs
 * the old screen still present when the new one starts.
 */
package com.telvavik.deliveryguru.ui.checkout.shipping.search_address

import android.content.Intent

/**
 * Marks the end of the pause in typing after which the search starts.
 */
object WaitForTyping

object AddressSearchActivityLauncher {
    /**
     * Opens a fresh search screen in place of this one; the screen that asked for an address gets
     * the new screen's result.
     */
    fun launchActivity(activity: AddressSearchActivity) {
        activity.startActivity(Intent(activity, AddressSearchActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
        activity.finish()
    }
}
