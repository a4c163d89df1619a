package com.pelvidex.app.feature.tracker.viewmodel

import android.util.Log
import com.pelvidex.app.data.model.Goal

// Logic for TrackerViewModel.deleteGoal


internal suspend fun TrackerViewModel.deleteGoal(goal: Goal) {
        Log.d("FAB_DEBUG", "Deleting goal: ${goal.title}")
        // Two separate calls: if the second fails, the goal is gone but its progress dates remain.
        repository.deleteGoal(goal)
        // Also delete all progress dates for this goal
        repository.deleteProgressDatesForGoal(goal.id)
    }
