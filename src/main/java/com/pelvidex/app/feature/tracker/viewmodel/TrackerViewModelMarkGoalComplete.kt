/*
 * Marks a goal completed, saves it through the repository, then sends a celebration notification.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import android.util.Log
import com.pelvidex.app.data.model.Goal
import java.time.LocalDate

// Logic for TrackerViewModel.markGoalComplete


internal suspend fun TrackerViewModel.markGoalComplete(goal: Goal) {
        Log.d("FAB_DEBUG", "Marking goal complete: ${goal.title}")
        // A goal with a target has its progress filled to the target, for example progress 4 of
        // target 10 becomes 10; a goal with no target keeps its progress.
        val updatedProgress = goal.target ?: goal.progress // Fill up progress if target exists
        // An already completed goal keeps its original completion date instead of getting today's
        // date.
        val updatedGoal = goal.copy(
            progress = updatedProgress,
            isCompleted = true,
            dateCompleted = if (!goal.isCompleted) LocalDate.now() else goal.dateCompleted
        )
        repository.updateGoal(updatedGoal)

        sendNotification("🎉 Goal '${updatedGoal.title}' completed! Amazing work!")
    }
