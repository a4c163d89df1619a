/*
 * Values entered for one achievement in the wizard, with defaults for a fresh entry; nullable
 * error fields hold messages, null meaning none.
 */
package com.pelvidex.app.feature.achievements.ui.components

import java.time.LocalDate

/**
 * The date default comes from the system clock in the default time zone each time an instance is
 * built without one.
 */
data class AchievementWizardState(
    val title: String = "",
    val category: String = "",
    val type: String = "Small Win", // Default value
    val emoji: String = "🎉", // Default value
    val date: LocalDate = LocalDate.now(),
    val notes: String = "",
    val imageUri: String? = null,
    val rating: Int? = null,
    val location: String = "",
    val privacy: String = "Private", // Default value
    val mood: String = "😊", // Default value
    val isMilestone: Boolean = false,
    val titleError: String? = null,
    val categoryError: String? = null
)
