/*
 * One shared Joda-Time formatter; Joda formatters are immutable and thread-safe, so every caller
 * can reuse this instance.
 */
package dateformat

import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

object DateFormats {

    // The full ISO date and time with milliseconds and offset, for the log.
    @JvmField
    val DATE_TIME: DateTimeFormatter = ISODateTimeFormat.dateTime()
}
