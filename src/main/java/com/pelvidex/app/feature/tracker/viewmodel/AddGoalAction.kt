/*
 * Inserts a goal and reloads the stored row by its returned id, then syncs its streak, reminder
 * and overdue notice. If the reload returns null, nothing after the insert runs.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import android.util.Log
import androidx.work.WorkManager
import com.pelvidex.app.data.model.Goal
import java.time.LocalDate

internal class AddGoalAction(
    private val goal: Goal,
    private val viewModel: TrackerViewModel
) {
    suspend fun execute() {
        Log.d("FAB_DEBUG", "Inserting goal: ${goal.title}")
        val goalId = viewModel.repository.insertGoal(goal)
        val savedGoal = viewModel.repository.getGoalById(goalId.toInt()) ?: return
        if (savedGoal.trackStreaks && savedGoal.isHabitual) {
            val streakInfo = viewModel.calculateStreaks(savedGoal.id)
            viewModel.repository.updateGoal(savedGoal.copy(streak = streakInfo.currentStreak))
        }
        if (savedGoal.reminder && !savedGoal.isCompleted) {
            viewModel.scheduleGoalReminder(savedGoal.copy(id = goalId.toInt()))
        } else {
            // For a goal that has no reminder or is already completed, this cancels any reminder
            // queued under this per-goal unique work name.
            WorkManager.getInstance(viewModel.context).cancelUniqueWork("goal_reminder_${savedGoal.id}")
        }
        // A deadline of today is not overdue; only earlier dates notify.
        if (savedGoal.deadline != null && savedGoal.deadline.isBefore(LocalDate.now())) {
            viewModel.sendNotification("⚠️ Goal '${savedGoal.title}' has an overdue deadline. Reschedule it?")
        }
    }
}
