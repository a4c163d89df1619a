/*
 * Checks calculateStatistics with fixed entries and a fixed today, and checks that an empty
 * history gives all zeros.
 */
package com.pelvidex.app.feature.tracker

import com.pelvidex.app.data.model.ProgressDate
import com.pelvidex.app.feature.tracker.ui.StatisticsData
import com.pelvidex.app.feature.tracker.ui.calculateStatistics
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class GoalDetailStatisticsTest {
    @Test
    fun unitsCountPerWeekMonthYearAndAveragePerDaySinceFirstEntry() {
        val today = LocalDate.of(2025, 3, 12)
        val entries = listOf("2025-03-12" to 1, "2025-03-10" to 2, "2025-03-02" to 4, "2025-02-20" to 8, "2024-12-31" to 16)
            .map { (date, units) -> ProgressDate(goalId = 1, date = LocalDate.parse(date), unitsCompleted = units) }
        // 15 is this year's units (everything except the previous year's 16), 7 this month's, 3
        // this week's, and 31 the total; 72 counts the days from the first entry to today
        // inclusive.
        assertEquals(StatisticsData(15, 7, 3, 31, 31 / 72.0), calculateStatistics(entries, today))
        assertEquals(StatisticsData(0, 0, 0, 0, 0.0), calculateStatistics(emptyList(), today))
    }
}
