/*
 * Immutable snapshot of the achievements screen; any change needs a new copy, and the two nullable
 * achievements are null when none applies.
 */
package com.pelvidex.app.feature.achievements.ui

import com.pelvidex.app.data.model.Achievement

data class AchievementScreenState(
    val achievements: List<Achievement>,
    val isLoading: Boolean,
    val isPremium: Boolean,
    val showPremiumPrompt: Boolean,
    val recentlyAddedAchievement: Achievement?,
    val editingAchievement: Achievement?,
    val suggestedTitles: List<String>,
    val isFirstTimeUser: Boolean
)
