/*
 * Immutable snapshot of the tracker screen, holding goal and event lists, loading and error
 * status, premium flags, the item being edited and summary counts.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import com.pelvidex.app.data.model.Event
import com.pelvidex.app.data.model.Goal

/**
 * Defaults describe the first frame: loading, empty lists, zero counts, goals tab selected,
 * nothing being edited.
 */
data class TrackerUiState(
    val goals: List<Goal> = emptyList(),
    val isLoading: Boolean = true,
    val events: List<Event> = emptyList(),
    val isGoalsSelected: Boolean = true,
    val showPremiumPrompt: Boolean = false,
    val isPremium: Boolean = false,
    val editingGoal: Goal? = null,
    val editingEvent: Event? = null,
    val totalGoals: Int = 0,
    val currentStreaksCount: Int = 0,
    val upcomingEventsCount: Int = 0,
    val showUpgradeBanner: Boolean = false,
    val error: String? = null
)
