package com.pelvidex.app.feature.goals.ui.components

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.fragment.app.FragmentActivity
import java.time.LocalDate

/**
 * Unpacks the wizard state into AnimatedStepContent. An unset reminder time is shown as 09:00.
 */
@Composable
internal fun AnimatedContentScope.GoalWizardStepContent(
    step: Int,
    onTitleChange: (String) -> Unit,
    onEmojiChange: (String) -> Unit,
    focusRequesters: List<FocusRequester>,
    onTypeSelected: (GoalType) -> Unit,
    onUnitChange: (String) -> Unit,
    onTargetChange: (String) -> Unit,
    onDeadlineChange: (LocalDate) -> Unit,
    onDescriptionChange: (String) -> Unit,
    onFrequencyChange: (String) -> Unit,
    onTrackStreaksChange: (Boolean) -> Unit,
    onShowDatePickerChange: (Boolean) -> Unit,
    onCategoryChange: (String) -> Unit,
    onMotivationChange: (String) -> Unit,
    onReminderChange: (Boolean) -> Unit,
    onReminderTimeSelected: (Int, Int) -> Unit,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    shouldCheckPermission: Boolean,
    hasNotificationPermission: Boolean,
    activity: FragmentActivity,
    wizardState: MutableState<GoalWizardState>,
    showDatePicker: MutableState<Boolean>,
) {
    val state = wizardState.value
    AnimatedStepContent(
        step = step,
        focusRequesters = focusRequesters,
        unit = state.unit,
        unitError = state.unitError,
        target = state.target,
        targetError = state.targetError,
        deadline = state.deadline,
        description = state.description,
        descriptionError = state.descriptionError,
        frequency = state.frequency,
        trackStreaks = state.trackStreaks,
        showDatePicker = showDatePicker.value,
        onShowDatePickerChange = onShowDatePickerChange,
        onUnitChange = onUnitChange,
        onTargetChange = onTargetChange,
        onDeadlineChange = onDeadlineChange,
        onDescriptionChange = onDescriptionChange,
        onFrequencyChange = onFrequencyChange,
        onTrackStreaksChange = onTrackStreaksChange,
        title = state.title,
        titleError = state.titleError,
        selectedEmoji = state.emoji,
        onTitleChange = onTitleChange,
        onEmojiChange = onEmojiChange,
        type = state.type,
        typeError = state.typeError,
        onTypeSelected = onTypeSelected,
        category = state.category,
        motivation = state.motivation,
        reminderEnabled = state.reminder,
        reminderHour = state.reminderHour ?: 9,
        reminderMinute = state.reminderMinute ?: 0,
        reminderError = state.reminderError,
        onCategoryChange = onCategoryChange,
        onMotivationChange = onMotivationChange,
        onReminderChange = onReminderChange,
        onReminderTimeSelected = onReminderTimeSelected,
        permissionLauncher = permissionLauncher,
        shouldCheckPermission = shouldCheckPermission,
        hasNotificationPermission = hasNotificationPermission,
        activity = activity,
    )
}
