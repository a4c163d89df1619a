/*
 * Holds current and best streak counts, with the best streak's nullable start date.
 */
package com.pelvidex.app.data.model

import java.time.LocalDate

data class GoalStreakInfo(
    val currentStreak: Int,
    val bestStreak: Int,
    val bestStreakStartDate: LocalDate?
)
