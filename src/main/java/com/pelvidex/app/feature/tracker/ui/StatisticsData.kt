/*
 * Immutable data class grouping four integer counts with a per-day average.
 */
package com.pelvidex.app.feature.tracker.ui

data class StatisticsData(
    val thisYear: Int,
    val thisMonth: Int,
    val thisWeek: Int,
    val total: Int,
    val avgPerDay: Double
)
