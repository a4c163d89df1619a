package com.pelvidex.app.feature.goals.ui.components

import androidx.compose.runtime.MutableState

/**
 * Checks the fields of one wizard step. Returns whether the step may be left, and the state with
 * that step's errors set or cleared.
 */
internal fun validateStep(
    hasNotificationPermission: Boolean,
    wizardState: MutableState<GoalWizardState>,
    step: Int
): Pair<Boolean, GoalWizardState> {
    val cleared = wizardState.value.resetStepErrors(step)
    val checked = with(cleared) {
        when (step) {
            0 -> copy(titleError = if (title.isBlank()) "Please give your goal a name" else null)
            1 -> copy(typeError = if (type == null) "Please choose a goal type" else null)
            2 -> if (type == GoalType.Quantitative) copy(
                unitError = if (unit.isBlank()) "Please enter a unit" else null,
                targetError = if ((targetAsInt ?: 0) <= 0) "Target must be a positive number" else null
            ) else copy(
                descriptionError = if (description.isBlank()) "Please describe your habit" else null
            )
            3 -> copy(
                reminderError = if (reminder && !hasNotificationPermission) "Allow notifications to get reminders" else null
            )
            else -> this
        }
    }
    // Only errors of this step can have been set, so an unchanged state means the step is valid.
    return Pair(checked == cleared, checked)
}
