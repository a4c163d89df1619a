/*
 * Picks the composable for the current wizard step and forwards only the values and callbacks that
 * step uses. The caller owns all state: values come in as parameters, and edits go back out
 * through the `on…` callbacks. `focusRequesters` is read by position: 0 is the name field, 1 to 3
 * are unit, target and description, and 4 and 5 are category and motivation. A list that is too
 * short for the current step throws `IndexOutOfBoundsException` when that step renders.
 */
package com.pelvidex.app.feature.goals.ui.components

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import java.time.LocalDate

/**
 * Routes `step` to one of the four `*Step` composables, handing each
 * the state fields, callbacks and focus requesters it needs. Used as
 * the content of the wizard's animated step container.
 */
@Composable
internal fun AnimatedContentScope.AnimatedStepContent(
    step: Int,
    focusRequesters: List<FocusRequester>,
    unit: String,
    unitError: String?,
    target: String,
    targetError: String?,
    deadline: LocalDate?,
    description: String,
    descriptionError: String?,
    frequency: String,
    trackStreaks: Boolean,
    showDatePicker: Boolean,
    onShowDatePickerChange: (Boolean) -> Unit,
    onUnitChange: (String) -> Unit,
    onTargetChange: (String) -> Unit,
    onDeadlineChange: (LocalDate) -> Unit,
    onDescriptionChange: (String) -> Unit,
    onFrequencyChange: (String) -> Unit,
    onTrackStreaksChange: (Boolean) -> Unit,
    title: String,
    titleError: String?,
    selectedEmoji: String,
    onTitleChange: (String) -> Unit,
    onEmojiChange: (String) -> Unit,
    type: GoalType?,
    typeError: String?,
    onTypeSelected: (GoalType) -> Unit,
    category: String?,
    motivation: String,
    reminderEnabled: Boolean,
    reminderHour: Int,
    reminderMinute: Int,
    reminderError: String?,
    onCategoryChange: (String) -> Unit,
    onMotivationChange: (String) -> Unit,
    onReminderChange: (Boolean) -> Unit,
    onReminderTimeSelected: (Int, Int) -> Unit,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    shouldCheckPermission: Boolean,
    hasNotificationPermission: Boolean,
    activity: FragmentActivity?,
) {
    // The 24dp gap goes between the top-level elements that the chosen step emits into this
    // Column.
    Column(
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // The `when` has no `else` branch, so a step outside 0..3 leaves the Column empty instead
        // of failing.
        when (step) {
            // Step 0 reads only index 0, so a one-entry list is enough while the wizard is on this
            // step.
            0 -> GoalNameAndEmojiStep(
                title = title,
                titleError = titleError,
                selectedEmoji = selectedEmoji,
                onTitleChange = onTitleChange,
                onEmojiChange = onEmojiChange,
                nameFocusRequester = focusRequesters[0],
            )
            // No focus requester is passed here, and `type` is null until a type has been
            // selected.
            1 -> GoalTypeSelectionStep(
                selectedType = type,
                typeError = typeError,
                onTypeSelected = onTypeSelected,
            )
            // The type chosen in step 1 is passed again here as `selectedType`. This step reads
            // indices 1 to 3, so the list needs at least four entries once step 2 renders.
            2 -> GoalDetailsStep(
                selectedType = type,
                unit = unit,
                unitError = unitError,
                target = target,
                targetError = targetError,
                deadline = deadline,
                description = description,
                descriptionError = descriptionError,
                frequency = frequency,
                trackStreaks = trackStreaks,
                onUnitChange = onUnitChange,
                onTargetChange = onTargetChange,
                onDeadlineChange = onDeadlineChange,
                onDescriptionChange = onDescriptionChange,
                onFrequencyChange = onFrequencyChange,
                onTrackStreaksChange = onTrackStreaksChange,
                showDatePicker = showDatePicker,
                onShowDatePickerChange = onShowDatePickerChange,
                unitFocusRequester = focusRequesters[1],
                targetFocusRequester = focusRequesters[2],
                descriptionFocusRequester = focusRequesters[3],
            )
            // This step reads indices 4 and 5, so the list needs six entries on the last step. The
            // permission launcher, permission flags and the nullable `activity` are passed through
            // unchanged.
            3 -> AdditionalOptionsStep(
                category = category,
                motivation = motivation,
                reminderEnabled = reminderEnabled,
                reminderHour = reminderHour,
                reminderMinute = reminderMinute,
                reminderError = reminderError,
                onCategoryChange = onCategoryChange,
                onMotivationChange = onMotivationChange,
                onReminderChange = onReminderChange,
                onReminderTimeSelected = onReminderTimeSelected,
                permissionLauncher = permissionLauncher,
                shouldCheckPermission = shouldCheckPermission,
                hasNotificationPermission = hasNotificationPermission,
                activity = activity,
                categoryFocusRequester = focusRequesters[4],
                motivationFocusRequester = focusRequesters[5],
            )
        }
    }
}
