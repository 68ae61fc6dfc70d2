/*
 * All work is in computeOffsets: days start from the server time at utcOffset, and timeOfDay turns
 * each interval's hour strings into times on that day.
 */
package app.ordertime

import com.telvavik.deliveryguru.data.api.models.WorkingHour
import com.telvavik.deliveryguru.utils.AppUtils
import org.joda.time.DateTime

/**
 * Times that can be booked ahead, by day: from today over [countDays] days, each working interval
 * from [offsetFromStart] minutes after its start to its end, every [intervalMinutes] minutes. Times
 * already passed and times within the disabled range (epoch seconds) are left out. [flag] is false
 * at every caller.
 */
class OrderTimeCalculator(
    val rangeDisabledStart: Long,
    val rangeDisabledEnd: Long,
    val offsetFromStart: Int,
    val intervalMinutes: Int,
    val countDays: Int,
    val utcOffset: Long,
    val flag: Boolean,
    val workingHours: Map<Int, WorkingHour>,
) {

    // An empty map means no time can be booked
    fun computeOffsets(): Map<DateTime, List<DateTime>> {
        // now is read once, so every day and the future check share the same instant.
        val now = AppUtils.getServerTimeAtOffset(utcOffset)
        val result = LinkedHashMap<DateTime, List<DateTime>>()
        for (dayIndex in 0 until countDays) {
            val day = now.plusDays(dayIndex).withTimeAtStartOfDay()
            // Joda numbers weekdays 1 for Monday to 7 for Sunday; a day with no entry is skipped.
            val workingHour = workingHours[day.dayOfWeek] ?: continue
            val times = ArrayList<DateTime>()
            for (interval in workingHour.intervals) {
                val from = timeOfDay(day, interval.from)
                var to = timeOfDay(day, interval.to)
                // An interval whose end is not after its start ends on the following day
                if (!to.isAfter(from)) to = to.plusDays(1)
                // With from 22:00, to 02:00 next day, offset 30 and step 15, the times are 22:30,
                // 22:45 and so on up to 02:00, the end included.
                var time = from.plusMinutes(offsetFromStart)
                while (!time.isAfter(to)) {
                    val seconds = time.millis / 1000
                    // Both bounds of the disabled range count as disabled: a time whose seconds
                    // equal either bound is dropped.
                    if (time.isAfter(now) && (seconds < rangeDisabledStart || seconds > rangeDisabledEnd)) {
                        times.add(time)
                    }
                    // Without a step only the first time of the interval is offered.
                    if (intervalMinutes <= 0) break
                    time = time.plusMinutes(intervalMinutes)
                }
            }
            if (times.isNotEmpty()) result[day] = times
        }
        return result
    }

    // "18:30" on the given day
    private fun timeOfDay(day: DateTime, time: String): DateTime {
        val parts = time.split(":")
        // A string without a colon throws IndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException.
        return day.withHourOfDay(parts[0].toInt()).withMinuteOfHour(parts[1].toInt())
    }
}
