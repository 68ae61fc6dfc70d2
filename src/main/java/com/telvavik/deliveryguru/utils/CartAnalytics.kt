/*
 * Sends the "cart cleared" analytics event, with the cart's total under the key Sum.
 */
package com.telvavik.deliveryguru.utils

object CartAnalytics {

    // Sent when the last available item leaves the cart, with the cart total it had
    @JvmStatic
    fun logCartTotal(total: Int) {
        AnalyticsEvents.sendEvent("cart cleared", mapOf("Sum" to total))
    }
}
