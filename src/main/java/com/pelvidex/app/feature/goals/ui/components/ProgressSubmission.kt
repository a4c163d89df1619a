/*
 * Immutable record of one progress entry: units done, optional note, date and a today flag.
 */
package com.pelvidex.app.feature.goals.ui.components

import java.time.LocalDate

data class ProgressSubmission(
    val unitsCompleted: Int,
    val description: String?,
    val date: LocalDate,
    val completedToday: Boolean
)
