/*
 * Reopens a goal by clearing its completion flag and date, saves it, replaces the goal with the
 * same id in the UI state, then notifies.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import com.pelvidex.app.data.model.Goal
import kotlinx.coroutines.flow.update

// Logic for TrackerViewModel.setGoalActive


internal suspend fun TrackerViewModel.setGoalActive(goal: Goal) {
        // Progress and every other field are kept; only the completion fields are reset.
        val updatedGoal = goal.copy(
            isCompleted = false,
            dateCompleted = null
        )
        repository.updateGoal(updatedGoal)

        // Put the updated goal into the UI state right away
        _uiState.update { state ->
            state.copy(
                goals = state.goals.map { if (it.id == updatedGoal.id) updatedGoal else it }
            )
        }
        sendNotification("🚀 Goal '${updatedGoal.title}' has been set to active! Keep going!")
    }
