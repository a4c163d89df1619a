/*
 * Builds the next tracker UI state from the goal list, event list and premium flag. It copies the
 * view model's current state, so fields not set here keep their values.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import android.util.Log
import com.pelvidex.app.data.model.Event
import com.pelvidex.app.data.model.Goal
import java.time.LocalDate

internal class TrackerUiStateCombiner(
    private val viewModel: TrackerViewModel
) {
    suspend operator fun invoke(
        goals: List<Goal>,
        events: List<Event>,
        isPremium: Boolean
    ): TrackerUiState {
        Log.d("FAB_DEBUG", "Emitting UI state: goals=${goals.size}, events=${events.size}, isPremium=$isPremium")
        val totalGoals = goals.size
        // Only habitual goals with a positive streak count; a null streak is treated as 0.
        val activeStreaks = goals.count { it.isHabitual && (it.streak ?: 0) > 0 }
        val upcomingEvents = events.count { it.date >= LocalDate.now() }
        val effectivePremium = if (viewModel.DEBUG_PREMIUM_STATUS) true else isPremium
        val currentState = viewModel._uiState.value
        // The upgrade banner needs non-premium status and either more than three goals or at least
        // three events. For example, 4 goals shows it, but 3 goals with 2 events does not.
        return currentState.copy(
            goals = goals,
            events = events,
            isLoading = false,
            showUpgradeBanner = !effectivePremium && (goals.size > 3 || events.size >= 3),
            isPremium = effectivePremium,
            totalGoals = totalGoals,
            currentStreaksCount = activeStreaks,
            upcomingEventsCount = upcomingEvents
        )
    }
}
