/*
 * Renders a multi-step goal wizard inside a bottom sheet, with a header, the current step's form,
 * Back/Next buttons and an optional deadline date picker. The caller owns the shared state:
 * `stepState` holds the step index (0 to 3), `wizardState` holds the form values and errors, and
 * `showDatePicker` toggles the picker. Each step's fields are drawn by `GoalWizardStepContent`,
 * which receives the callbacks and state as they are. Next checks the current step with
 * `validateStep` and moves forward. On the last step it builds a `Goal`, passes it to `onSave`,
 * then runs the sheet's save animation and calls `onDismiss`.
 */
package com.pelvidex.app.feature.goals.ui.components

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stars
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.utils.ShowDatePicker
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state of its own: every field is a callback or a state holder passed in by the caller.
 * Writes to `stepState`, `wizardState` and `showDatePicker` go straight back to the caller's state
 * and trigger recomposition there.
 */
internal class GoalWizardDialogSheetContent(
    private val goal: Goal?,
    private val stepState: MutableIntState,
    private val onTitleChange: (String) -> Unit,
    private val onEmojiChange: (String) -> Unit,
    private val focusRequesters: List<FocusRequester>,
    private val onTypeSelected: (GoalType) -> Unit,
    private val onUnitChange: (String) -> Unit,
    private val onTargetChange: (String) -> Unit,
    private val onDeadlineChange: (LocalDate) -> Unit,
    private val onDescriptionChange: (String) -> Unit,
    private val onFrequencyChange: (String) -> Unit,
    private val onTrackStreaksChange: (Boolean) -> Unit,
    private val onShowDatePickerChange: (Boolean) -> Unit,
    private val onCategoryChange: (String) -> Unit,
    private val onMotivationChange: (String) -> Unit,
    private val onReminderChange: (Boolean) -> Unit,
    private val onReminderTimeSelected: (Int, Int) -> Unit,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val shouldCheckPermission: Boolean,
    private val hasNotificationPermission: Boolean,
    private val activity: FragmentActivity,
    private val wizardState: MutableState<GoalWizardState>,
    private val showDatePicker: MutableState<Boolean>,
    private val haptic: HapticFeedback,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismiss: () -> Unit,
    private val onSave: (Goal) -> Unit,
    private val context: Context
) {

    /**
     * Declared as a `ColumnScope` extension, so it can only be called inside a column-scoped
     * lambda, such as sheet content. The date picker below is emitted in that outer scope, after
     * the scrolling column.
     */
    @Composable
    fun ColumnScope.Content() {
        // The column scrolls vertically, so tall step forms and the buttons stay reachable inside
        // the sheet; the bottom padding keeps the buttons off the sheet edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
                .padding(bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A 56dp circular badge filled with a gradient from the primary color to the same
                // color at 80% alpha.
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                        .background(
                            Brush.linearGradient(
                                listOf(
                                    MaterialTheme.colorScheme.primary,
                                    MaterialTheme.colorScheme.primary.copy(alpha = 0.8f)
                                )
                            )
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The `contentDescription` is null, so accessibility services treat the icon
                    // as decorative and skip it.
                    Icon(
                        imageVector = Icons.Default.Stars,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = MaterialTheme.colorScheme.onPrimary
                    )
                }

                Spacer(Modifier.height(16.dp))
                // A null `goal` means a new goal is being created; a non-null `goal` means an
                // existing one is being edited, which also sets which id and progress are kept on
                // save.
                Text(
                    text = if (goal == null) "Create Your Goal" else "Edit Your Goal",
                    style = MaterialTheme.typography.headlineMedium.copy(
                        fontWeight = FontWeight.Bold
                    ),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "Let's set you up for success!",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center
                )
            }

            Spacer(Modifier.height(32.dp))

            // The transition is keyed on the step index, so each change of `stepState` animates.
            // The lambda uses `targetStep`, not `stepState`, so outgoing content keeps drawing its
            // own step while the animation runs.
            AnimatedContent(
                targetState = stepState.intValue,
                label = "StepContent"
            ) { targetStep ->
                GoalWizardStepContent(
                    step = targetStep,
                    onTitleChange = onTitleChange,
                    onEmojiChange = onEmojiChange,
                    focusRequesters = focusRequesters,
                    onTypeSelected = onTypeSelected,
                    onUnitChange = onUnitChange,
                    onTargetChange = onTargetChange,
                    onDeadlineChange = onDeadlineChange,
                    onDescriptionChange = onDescriptionChange,
                    onFrequencyChange = onFrequencyChange,
                    onTrackStreaksChange = onTrackStreaksChange,
                    onShowDatePickerChange = onShowDatePickerChange,
                    onCategoryChange = onCategoryChange,
                    onMotivationChange = onMotivationChange,
                    onReminderChange = onReminderChange,
                    onReminderTimeSelected = onReminderTimeSelected,
                    permissionLauncher = permissionLauncher,
                    shouldCheckPermission = shouldCheckPermission,
                    hasNotificationPermission = hasNotificationPermission,
                    activity = activity,
                    wizardState = wizardState,
                    showDatePicker = showDatePicker
                )
            }

            // Navigation Controls
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                FilledTonalButton(
                    onClick = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        if (stepState.intValue > 0) {
                            // Decrement first: `resetStepErrors` is then given the index of the
                            // step being returned to. For example, Back on step 2 moves to step 1
                            // and clears step 1's errors.
                            stepState.intValue -= 1
                            wizardState.value = wizardState.value.resetStepErrors(stepState.intValue)
                        } else {
                            // On the first step, close the sheet and dismiss once hidden
                            scope.launch { sheetState.hideSheet() }.invokeOnCompletion { onDismiss() }
                        }
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.filledTonalButtonColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant
                    )
                ) {
                    // The label depends on the step index, since this button acts as Cancel on
                    // step 0 and as Back on later steps.
                    CancelBackButtonLabel(stepState.intValue)
                }

                Button(
                    onClick = {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        val (isValid, updatedState) = validateStep(hasNotificationPermission, wizardState, stepState.intValue)
                        wizardState.value = updatedState

                        if (isValid) {
                            // Steps run from 0 to 3, so Next on steps 0, 1 and 2 only advances,
                            // and Next on step 3 saves.
                            if (stepState.intValue < 3) {
                                stepState.intValue += 1
                            } else {
                                val state = wizardState.value
                                val isQuantitative = state.type == GoalType.Quantitative
                                val isHabitual = state.type == GoalType.Habitual

                                // When editing, `id`, `progress`, `isCompleted` and `streak` come
                                // from the existing goal; a new goal gets id 0, progress 0 and not
                                // completed. Blank category and motivation are stored as null.
                                // Reminder hour and minute are kept only when the reminder is on
                                // and notification permission is granted. Frequency is kept for
                                // habitual goals or for an active reminder. Target and unit apply
                                // only to Quantitative goals, and description only to Habitual
                                // ones. For example, a Quantitative goal with the reminder on but
                                // no permission is saved with `reminder` false and a null
                                // frequency.
                                onSave(
                                    Goal(
                                        id = goal?.id ?: 0,
                                        title = state.title,
                                        target = if (isQuantitative) state.targetAsInt else null,
                                        progress = goal?.progress ?: 0,
                                        deadline = state.deadline,
                                        isCompleted = goal?.isCompleted ?: false,
                                        category = state.category.ifBlank { null },
                                        motivation = state.motivation.ifBlank { null },
                                        isHabitual = isHabitual,
                                        frequency = if (isHabitual || (state.reminder && hasNotificationPermission)) state.frequency else null,
                                        reminder = state.reminder && hasNotificationPermission,
                                        trackStreaks = state.trackStreaks,
                                        reminderHour = if (state.reminder && hasNotificationPermission) state.reminderHour else null,
                                        reminderMinute = if (state.reminder && hasNotificationPermission) state.reminderMinute else null,
                                        streak = goal?.streak,
                                        emoji = state.emoji,
                                        unit = if (isQuantitative && state.unit.isNotBlank()) state.unit else null,
                                        description = if (isHabitual && state.description.isNotBlank()) state.description else null,
                                    )
                                )

                                // `onSave` runs before the sheet animation starts.
                                // `invokeOnCompletion` calls `onDismiss` once the launched
                                // coroutine finishes, and also if it is cancelled, so the
                                // dismissal still happens if the scope is cancelled mid-animation.
                                scope.launch { sheetState.showSaveSuccessAndHide(context) }.invokeOnCompletion { onDismiss() }
                            }
                        } else {
                            // When validation fails, the step index stays the same and this toast
                            // is the only notice beyond the field errors set above.
                            Toast.makeText(context, "Please fix the errors to proceed.", Toast.LENGTH_SHORT).show()
                        }
                    },
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary
                    )
                ) {
                    // The label takes both the goal and the step, so it can vary between the final
                    // step and earlier ones, and between create and edit modes.
                    GoalWizardNextLabel(goal, stepState)
                }
            }
        }

        // The picker opens on the current deadline, or on today if none is set yet. Picking a date
        // stores it as the deadline and closes the picker, while dismissing only closes it and
        // leaves the deadline as it was.
        if (showDatePicker.value) {
            val current = wizardState.value.deadline ?: LocalDate.now()
            ShowDatePicker(
                currentDate = current,
                onDateSelected = { newDate ->
                    wizardState.value = wizardState.value.copy(deadline = newDate)
                    showDatePicker.value = false
                },
                onDismiss = { showDatePicker.value = false }
            )
        }
    }
}
