/*
 * Records one progress entry for a goal, then rebuilds the goal's total and completion state from
 * every stored entry. The updated goal is saved, swapped into the UI state and announced with a
 * single notification. For habitual goals that track streaks, the streak is recomputed before
 * saving.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import android.util.Log
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.ProgressDate
import com.pelvidex.app.feature.goals.ui.components.ProgressSubmission
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun TrackerViewModel.submitProgress(goal: Goal, submission: ProgressSubmission) {
    Log.d("FAB_DEBUG", "Submitting progress for goal: ${goal.title} on date: ${submission.date}, units: ${submission.unitsCompleted}")

    val progressDate = ProgressDate(
        goalId = goal.id,
        date = submission.date,
        unitsCompleted = submission.unitsCompleted,
        note = submission.description
    )
    repository.insertProgressDate(progressDate)

    // The new entry is inserted first, so the first emitted list of this goal's entries includes
    // it when the units are summed.
    val totalProgress = repository.getProgressDates(goal.id).first().sumOf { it.unitsCompleted }
    // For example, with a target of 10, earlier entries of 6 and a new entry of 5, the total is
    // 11, so the goal is complete. A goal with no target keeps its previous completion flag.
    val isNowCompleted = goal.target?.let { totalProgress >= it } ?: goal.isCompleted

    val updatedGoal = goal.copy(
        progress = totalProgress,
        isCompleted = isNowCompleted
    )

    val goalToUpdate = if (goal.isHabitual && goal.trackStreaks) {
        val streakData = calculateStreaks(goal.id)
        updatedGoal.copy(streak = streakData.currentStreak)
    } else {
        updatedGoal
    }

    repository.updateGoal(goalToUpdate)

    // Only the goal with a matching id is replaced in the list, and the other goals are left as
    // they are.
    _uiState.update { state ->
        val newGoals = state.goals.map {
            if (it.id == goalToUpdate.id) goalToUpdate else it
        }
        state.copy(goals = newGoals)
    }

    when {
        // The branches are tried in order. The completion message needs a target and real growth,
        // such as 6 to 11. Otherwise a positive streak wins, and the fallback shows "N/A" when
        // there is no target.
        goalToUpdate.isCompleted && goal.target != null && goal.progress < goalToUpdate.progress -> {
            sendNotification("🎉 Goal '${goalToUpdate.title}' completed! Amazing work!")
        }
        goal.isHabitual && goalToUpdate.trackStreaks && goalToUpdate.streak != null && goalToUpdate.streak > 0 -> {
            val cycleName = goalToUpdate.frequency?.lowercase()
            sendNotification("🔥 ${goalToUpdate.streak}-$cycleName streak for '${goal.title}'! Keep it up!")
        }
        else -> {
            val target = goalToUpdate.target ?: "N/A"
            sendNotification("📈 Progress updated for '${goal.title}'! You're at ${goalToUpdate.progress}/${target}${goal.unit ?: ""}!")
        }
    }
}
