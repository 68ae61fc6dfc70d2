package com.telvavik.deliveryguru.data.api.models

import app.logging.LogUtils
import com.squareup.moshi.Json
import java.text.ParseException
import java.text.SimpleDateFormat
import org.joda.time.DateTime
class WorkingHour(@Json(name = "intervals") val intervals: List<WorkingInterval> = emptyList(),
                                    @Json(name = "closed_title") val closedTitle: String? = null,
                                    @Json(name = "closed_subtitle") val closedSubtitle: String? = null,
                                    @Json(name = "preorder_title") val preorderTitle: String? = null,
                                    @Json(name = "preorder_subtitle") val preorderSubtitle: String? = null
) {
    /**
     * With no intervals this returns false. The first matching interval returns true, and both
     * bounds are inclusive.
     */
    fun isWorking(currentTime: DateTime): Boolean {
        for (interval in intervals) {
            val dateTimes = getDateTimes(currentTime, interval)
            if (currentTime.compareTo(dateTimes.first) >= 0 && currentTime.compareTo(dateTimes.second) <= 0) return true
        }
        return false
    }

    // An interval whose end is not after its start spans midnight: it started on the previous day
    // when currentTime is not after its end, otherwise it ends on the following day
    private fun getDateTimes(currentTime: DateTime, interval: WorkingInterval): Pair<DateTime, DateTime> {
        var dateTimeFrom = getTime(interval.from, currentTime)
        var dateTimeTo = getTime(interval.to, currentTime)
        // The comparison is >= 0, so an interval like "00:00"–"00:00" also spans a full day
        // across midnight.
        if (dateTimeFrom.compareTo(dateTimeTo) >= 0) {
            if (currentTime.compareTo(dateTimeTo) <= 0) dateTimeFrom = dateTimeFrom.minusDays(1)
            else dateTimeTo = dateTimeTo.plusDays(1)
        }
        return Pair(dateTimeFrom, dateTimeTo)
    }

    // Takes the date of currentTime with the hour and minute of timeString, seconds and millis zeroed
    private fun getTime(timeString: String, currentTime: DateTime): DateTime {
        var time = currentTime
        // A new SimpleDateFormat is built per call, and "HH" expects 24-hour input such as
        // "18:30".
        try {
            val date = SimpleDateFormat("HH:mm").parse(timeString)
            val sourceTime = DateTime(date)
            time = time.withHourOfDay(sourceTime.hourOfDay)
            time = time.withMinuteOfHour(sourceTime.minuteOfHour)
            time = time.withSecondOfMinute(0)
            time = time.withMillisOfSecond(0)
        } catch (e: ParseException) {
            LogUtils.logError(e)
            time = DateTime()
        }
        return time
    }
}
