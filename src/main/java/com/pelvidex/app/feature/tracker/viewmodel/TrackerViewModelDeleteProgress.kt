package com.pelvidex.app.feature.tracker.viewmodel

import android.util.Log
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

// Logic for TrackerViewModel.deleteProgress


internal suspend fun TrackerViewModel.deleteProgress(goalId: Int, date: LocalDate) {
        Log.d("FAB_DEBUG", "Explicitly deleting progress for goalId: $goalId on date: $date")
        // 1. Remove the progress entry
        repository.deleteProgressDate(goalId, date)

        // 2. Reload goal, sum progress
        val goal = repository.getGoalById(goalId) ?: return
        // first() takes one snapshot of the dates still stored after the deletion above.
        val remainingDates = repository.getProgressDates(goalId).first()
        // Progress is rebuilt from the entries that remain, e.g. entries of 2 and 3 units give 5.
        val totalProgress = remainingDates.sumOf { it.unitsCompleted }

        // 3. Update goal.progress
        val isFinite = goal.target != null
        // With target 10 and 7 units left, the goal becomes incomplete. Goals without a target
        // keep their flag. dateCompleted is left unchanged either way.
        val updatedGoal = goal.copy(
            progress = totalProgress,
            // Completion on delete depends on current target/check if finite
            isCompleted = if (isFinite) totalProgress >= goal.target!! else goal.isCompleted
        )

        // 4. Recalculate streak if necessary
        val finalGoal = if (goal.isHabitual && goal.trackStreaks) {
            // Only recalculate the streak, not the points.
            val calculatedStreaks = calculateStreaks(goal.id)
            updatedGoal.copy(streak = calculatedStreaks.currentStreak)
        } else {
            updatedGoal
        }

        // 5. Persist, then put the latest stored goal into the UI state
        repository.updateGoal(finalGoal)

        // The goal is re-read, so the stored row wins over finalGoal. update may run this block
        // again on contention, repeating the read.
        _uiState.update { state ->
            val latest = repository.getGoalById(goal.id) ?: finalGoal
            state.copy(
                goals = state.goals.map { if (it.id == latest.id) latest else it }
            )
        }
        sendNotification("🗑️ Progress removed for '${goal.title}' on $date.")
    }
