/*
 * Pairs a calendar date with a count; data-class equality compares both.
 */
package com.pelvidex.app.feature.insights.ui

import java.time.LocalDate

data class ConsistencyDataPoint(
    val date: LocalDate,
    val count: Int
)
