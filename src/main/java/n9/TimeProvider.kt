package n9

import org.joda.time.Period

/**
 * Delays of the app's reminder notifications.
 */
object TimeProvider {

    // the app-use reminder comes three days after the first start
    fun applicationUseDelay(): Period = Period.days(3)

    // the reminder to complete the order comes an hour after the cart last changed
    fun defaultDelay(): Period = Period.hours(1)
}
