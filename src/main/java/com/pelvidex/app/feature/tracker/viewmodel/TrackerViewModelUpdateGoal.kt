/*
 * Saves an edited goal after deriving its streak and completion date. It then mirrors the goal
 * into the UI state and schedules or cancels its reminder work to match.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import android.util.Log
import androidx.work.WorkManager
import com.pelvidex.app.data.model.Goal
import java.time.LocalDate
import kotlinx.coroutines.flow.update

internal suspend fun TrackerViewModel.updateGoal(goal: Goal) {
    Log.d("FAB_DEBUG", "Updating goal: ${goal.title}")
    var updatedGoal = goal
    if (goal.trackStreaks && goal.isHabitual) {
        val streakData = calculateStreaks(goal.id)
        updatedGoal = goal.copy(streak = streakData.currentStreak)
    }
    // Keeps dateCompleted consistent with isCompleted. A newly completed goal is stamped with
    // today, a reopened goal is cleared, and an existing date on a completed goal is kept.
    if (updatedGoal.isCompleted && updatedGoal.dateCompleted == null) {
        updatedGoal = updatedGoal.copy(dateCompleted = LocalDate.now())
    } else if (!updatedGoal.isCompleted && updatedGoal.dateCompleted != null) {
        updatedGoal = updatedGoal.copy(dateCompleted = null)
    }
    repository.updateGoal(updatedGoal)
    // Setting editingGoal to null closes the editor once the save has finished.
    _uiState.update { state ->
        state.copy(
            goals = state.goals.map { if (it.id == updatedGoal.id) updatedGoal else it },
            editingGoal = null
        )
    }
    if (updatedGoal.reminder && !updatedGoal.isCompleted) {
        scheduleGoalReminder(updatedGoal)
    } else {
        // Cancels the unique work named after the goal id, which covers both reminders that were
        // switched off and goals that are completed.
        WorkManager.getInstance(context).cancelUniqueWork("goal_reminder_${updatedGoal.id}")
    }
    // This runs on every save of a completed goal, not only on the save that completes it.
    if (updatedGoal.isCompleted) {
        sendNotification("🎉 Goal '${updatedGoal.title}' completed! Amazing work!")
    }
}
