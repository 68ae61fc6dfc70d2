/*
 * Only logs the notifications event with "turn on" set to false; nothing else changes.
 */
package order

import com.telvavik.deliveryguru.utils.AnalyticsEvents

object NotificationsOffAction : () -> Unit {

    override fun invoke() {
        AnalyticsEvents.sendEvent("order notifications enabled", mapOf("turn on" to false))
    }
}
