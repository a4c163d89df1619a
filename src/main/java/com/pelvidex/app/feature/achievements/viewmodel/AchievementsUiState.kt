/*
 * Holds the achievements screen's display state as a single immutable value. Its defaults describe
 * a first-time user whose data is still loading, with no achievements yet and four starter titles.
 */
package com.pelvidex.app.feature.achievements.viewmodel

import com.pelvidex.app.data.model.Achievement

/**
 * New states come from copy(); streakCount and the two Achievement fields are nullable and default
 * to null.
 */
data class AchievementsUiState(
    val achievements: List<Achievement> = emptyList(),
    val showPremiumPrompt: Boolean = false,
    val isPremium: Boolean = false,
    val editingAchievement: Achievement? = null,
    val isFirstTimeUser: Boolean = true,
    val streakCount: Int? = null,
    val recentBadges: List<String> = emptyList(),
    val suggestedTitles: List<String> = listOf(
        "Woke up early today!",
        "Completed 10,000 steps",
        "Meditated for 10 minutes",
        "Finished a book"
    ),
    val achievementsByCategory: Map<String, Int> = emptyMap(),
    val recentlyAddedAchievement: Achievement? = null,
    val isLoading: Boolean = true
)
