/*
 * Maps epoch seconds to a LocalDateTime in UTC and back, passing null through as null. For
 * example, 86400 reads as midnight one day after the epoch and writes back as 86400, while
 * sub-second parts are dropped.
 */
package com.telvavik.deliveryguru.data.jsonadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

object LocalDateTimeJsonAdapter {
    @FromJson
    fun fromJson(value: Long?): LocalDateTime? {
        return value?.let { LocalDateTime.ofInstant(Instant.ofEpochSecond(it), ZoneOffset.UTC) }
    }

    @ToJson
    fun toJson(value: LocalDateTime?): Long? {
        return value?.let { it.toEpochSecond(ZoneOffset.UTC) }
    }
}
