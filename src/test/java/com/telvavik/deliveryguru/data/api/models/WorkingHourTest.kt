/*
 * Tests WorkingHour.isWorking against one interval that crosses midnight. It probes three times of
 * the same day: one in the tail after midnight, one in the closed gap, and one in the evening
 * part.
 */
package com.telvavik.deliveryguru.data.api.models

import org.joda.time.DateTime
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WorkingHourTest {
    // The opening hours that the menu's closed dialog and the order button rest on: an interval past midnight
    // (18:00–02:00) is open after midnight until its end, closed from then until its start, and open again after it.
    @Test
    fun anIntervalPastMidnightIsOpenUntilItsEndOnTheNextDay() {
        val hours = WorkingHour(listOf(WorkingInterval("18:00", "02:00")))
        val day = DateTime(2026, 12, 15, 0, 0)
        assertTrue(hours.isWorking(day.withTime(1, 30, 0, 0)))
        assertFalse(hours.isWorking(day.withTime(3, 0, 0, 0)))
        assertTrue(hours.isWorking(day.withTime(23, 0, 0, 0)))
    }
}
