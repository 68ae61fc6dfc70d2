/*
 * Converts @IsoDateTime LocalDateTime values to and from ISO text. Parsing accepts an optional
 * offset or zone but keeps only the local date-time, and malformed text throws
 * DateTimeParseException.
 */
package com.telvavik.deliveryguru.data.jsonadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object IsoLocalDateTimeJsonAdapter {
    @IsoDateTime
    @FromJson
    fun fromJson(value: String): LocalDateTime {
        return LocalDateTime.parse(value, DateTimeFormatter.ISO_DATE_TIME)
    }

    @ToJson
    fun toJson(@IsoDateTime value: LocalDateTime): String {
        return value.format(DateTimeFormatter.ISO_DATE_TIME)
    }
}
