/*
 * Immutable state whose defaults are loading with zeroed counts and empty collections; changes go
 * through copy(), which yields a new instance.
 */
package com.pelvidex.app.feature.insights.ui

data class InsightsUiState(
    val isLoading: Boolean = true,

    val totalGoals: Int = 0,
    val completedGoals: Int = 0,
    val totalHabits: Int = 0,
    val consistentHabits: Int = 0,
    val avgCompletionRate: Double = 0.0,
    val currentActiveStreaks: Int = 0,
    val totalEvents: Int = 0,
    val upcomingEventsToday: Int = 0,
    val upcomingEventsNext7Days: Int = 0,

    val goalCompletionData: List<CompletionDataPoint> = emptyList(),
    val habitConsistencyData: List<ConsistencyDataPoint> = emptyList(),

    // Category breakdown
    val categoryBreakdown: Map<String, Int> = emptyMap(),

    val topStreaks: List<Pair<String, Int>> = emptyList()
)
