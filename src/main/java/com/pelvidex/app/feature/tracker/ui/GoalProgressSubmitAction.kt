/*
 * Records a progress submission for a goal through the view model, then sets the pending-date
 * state to null and the confetti flag to true. The edit-entry state is left unchanged.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.runtime.MutableState
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.feature.goals.ui.components.ProgressSubmission
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import java.time.LocalDate

internal fun submitGoalProgress(
    viewModel: TrackerViewModel,
    goal: Goal,
    submission: ProgressSubmission,
    showProgressSubmissionForDate: MutableState<LocalDate?>,
    showProgressLoggedConfetti: MutableState<Boolean>
) {
    viewModel.submitProgress(goal, submission)
    showProgressSubmissionForDate.value = null
    showProgressLoggedConfetti.value = true
}
