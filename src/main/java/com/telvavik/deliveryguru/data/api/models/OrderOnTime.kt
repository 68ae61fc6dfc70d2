/*
 * Holds the settings for ordering at a chosen time, under the JSON keys given in its annotations.
 */
package com.telvavik.deliveryguru.data.api.models

import com.squareup.moshi.Json as o_2

/**
 * Every field has a default of zero or false, so the class can be built with no arguments.
 */
data class OrderOnTime(
    @o_2(name = "range_disabled_start") val rangeDisabledStart: Long = 0,
    @o_2(name = "range_disabled_end") val rangeDisabledEnd: Long = 0,
    @o_2(name = "offset_from_start") val offsetFromStart: Int = 0,
    @o_2(name = "interval_minutes") val intervalMinutes: Int = 0,
    @o_2(name = "enabled") val enabled: Boolean = false,
    @o_2(name = "count_days") val countDays: Int = 0,
    @o_2(name = "time_intervals_enabled") val timeIntervalsEnabled: Boolean = false,
)
