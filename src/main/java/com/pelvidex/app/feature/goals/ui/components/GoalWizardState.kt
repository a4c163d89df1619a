/*
 * Immutable form state for a stepped goal wizard, holding raw text inputs, nullable choices and
 * one error string per checked field. Updates go through copy, and resetStepErrors clears only the
 * errors owned by one step.
 */
package com.pelvidex.app.feature.goals.ui.components

import java.time.LocalDate

data class GoalWizardState(
    val title: String = "",

    val type: GoalType? = null,

    val unit: String = "",
    val target: String = "",
    val deadline: LocalDate? = null,
    val category: String = "",
    val motivation: String = "",
    val reminder: Boolean = false,
    val reminderHour: Int? = null,
    val reminderMinute: Int? = null,

    val description: String = "",

    val frequency: String = "Daily",
    val trackStreaks: Boolean = false,
    val emoji: String = "⭐",

    // Per-step validation error text
    val titleError: String? = null,
    val unitError: String? = null,
    val targetError: String? = null,
    val descriptionError: String? = null,
    val typeError: String? = null,
    val reminderError: String? = null
) {
    /**
     * Parsed on every read: blank or non-numeric text such as "abc" gives null, while "12" gives
     * 12.
     */
    val targetAsInt: Int? get() = target.toIntOrNull()

    /**
     * Any index outside 0 to 3 returns this same instance unchanged.
     */
    fun resetStepErrors(step: Int): GoalWizardState = when (step) {
        0 -> copy(titleError = null)
        1 -> copy(typeError = null)
        2 -> copy(unitError = null, targetError = null, descriptionError = null)
        3 -> copy(reminderError = null)
        else -> this
    }
}
