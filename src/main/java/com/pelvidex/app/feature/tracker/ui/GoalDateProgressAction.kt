/*
 * Routes a tap on a goal's day: future days do nothing, and otherwise the goal's existing entry
 * for that day decides between deleting it, editing it or opening a new submission. Results reach
 * the UI by setting the caller's MutableState holders, not by return.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.runtime.MutableState
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.ProgressDate
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import java.time.LocalDate

internal suspend fun goalDateProgressAction(
    date: LocalDate,
    today: LocalDate,
    viewModel: TrackerViewModel,
    goal: Goal,
    showProgressSubmissionForDate: MutableState<LocalDate?>,
    showProgressSubmissionForEdit: MutableState<ProgressDate?>
) {
    // Equal dates pass, so today itself can still be logged.
    if (date.isAfter(today)) return
    val existing = viewModel.getProgressDateForGoalAndDate(goal.id, date)
    if (goal.isHabitual) {
        // Habitual goals toggle the entry for the tapped day
        if (existing != null) {
            viewModel.deleteProgress(goal.id, date)
        } else {
            showProgressSubmissionForDate.value = date
        }
    } else {
        if (existing != null) {
            showProgressSubmissionForEdit.value = existing
        } else {
            showProgressSubmissionForDate.value = date
        }
    }
}
