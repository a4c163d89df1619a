/*
 * Handles a tap on a calendar date for one goal; dates after today are ignored. For other dates it
 * looks up the goal's stored progress for that date inside a coroutine. A habitual goal with
 * progress already recorded has that progress deleted. In every other case, the existing progress,
 * or a new one-unit entry if none exists, goes into showProgressDialog so the dialog can edit it.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.runtime.MutableState
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.ProgressDate
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DateSelectedHandler(
    private val coroutineScope: CoroutineScope,
    private val viewModel: TrackerViewModel,
    private val goal: Goal,
    private val showProgressDialog: MutableState<Pair<Goal, ProgressDate>?>,
) : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) {
        // Allow selection on and before today
        if (!date.isAfter(LocalDate.now())) {
            coroutineScope.launch {
                val existingProgress = viewModel.getProgressDateForGoalAndDate(goal.id, date)

                if (goal.isHabitual && existingProgress != null) {
                    // Habit: Second tap on completed day removes it (toggle behavior)
                    viewModel.deleteProgress(goal.id, date)
                } else {
                    // Habit: First tap on incomplete day OR Target goal: Always open dialog
                    val progressToEdit =
                        existingProgress ?: ProgressDate(
                            goalId = goal.id,
                            date = date,
                            unitsCompleted = 1
                        )
                    // Setting this pair is what opens the dialog; for example, a first tap on an
                    // empty date shows unitsCompleted = 1.
                    showProgressDialog.value = Pair(goal, progressToEdit)
                }
            }
        }
    }
}
