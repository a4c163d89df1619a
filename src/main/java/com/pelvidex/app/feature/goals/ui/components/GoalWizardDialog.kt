package com.pelvidex.app.feature.goals.ui.components

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.pelvidex.app.data.model.Goal

/**
 * Four-step goal wizard in a bottom sheet. A null goal creates one; otherwise its values are
 * loaded for editing. onGoalCreated receives the goal built on the last step.
 */
@Composable
fun GoalWizardDialog(
    goal: Goal?,
    onDismiss: () -> Unit,
    onGoalCreated: (Goal) -> Unit,
    isPremium: Boolean
) {
    val context = LocalContext.current
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val stepState = remember { mutableIntStateOf(0) }
    val focusRequesters = remember { List(6) { FocusRequester() } }
    val showDatePicker = remember { mutableStateOf(false) }
    val wizardState = remember {
        mutableStateOf(
            goal?.let {
                GoalWizardState(
                    title = it.title,
                    type = if (it.isHabitual) GoalType.Habitual else GoalType.Quantitative,
                    unit = it.unit ?: "",
                    target = it.target?.toString() ?: "",
                    deadline = it.deadline,
                    category = it.category ?: "",
                    motivation = it.motivation ?: "",
                    reminder = it.reminder,
                    reminderHour = it.reminderHour,
                    reminderMinute = it.reminderMinute,
                    description = it.description ?: "",
                    frequency = it.frequency ?: "Daily",
                    trackStreaks = it.trackStreaks,
                    emoji = it.emoji ?: "⭐"
                )
            } ?: GoalWizardState()
        )
    }
    // Before Android 13 notifications need no runtime permission.
    val shouldCheckPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    var hasNotificationPermission by remember {
        mutableStateOf(
            !shouldCheckPermission ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        )
    }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        hasNotificationPermission = granted
    }
    val update = { change: GoalWizardState.() -> GoalWizardState -> wizardState.value = wizardState.value.change() }

    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        with(
            GoalWizardDialogSheetContent(
                goal = goal,
                stepState = stepState,
                onTitleChange = { update { copy(title = it, titleError = null) } },
                onEmojiChange = { update { copy(emoji = it) } },
                focusRequesters = focusRequesters,
                onTypeSelected = { update { copy(type = it, typeError = null) } },
                onUnitChange = { update { copy(unit = it, unitError = null) } },
                onTargetChange = { update { copy(target = it, targetError = null) } },
                onDeadlineChange = { update { copy(deadline = it) } },
                onDescriptionChange = { update { copy(description = it, descriptionError = null) } },
                onFrequencyChange = { update { copy(frequency = it) } },
                onTrackStreaksChange = { update { copy(trackStreaks = it) } },
                onShowDatePickerChange = { showDatePicker.value = it },
                onCategoryChange = { update { copy(category = it) } },
                onMotivationChange = { update { copy(motivation = it) } },
                // The reminder starts at the time shown for an unset one, 09:00.
                onReminderChange = {
                    update { copy(reminder = it, reminderHour = reminderHour ?: 9, reminderMinute = reminderMinute ?: 0, reminderError = null) }
                },
                onReminderTimeSelected = { hour, minute -> update { copy(reminderHour = hour, reminderMinute = minute) } },
                permissionLauncher = permissionLauncher,
                shouldCheckPermission = shouldCheckPermission,
                hasNotificationPermission = hasNotificationPermission,
                activity = context as FragmentActivity,
                wizardState = wizardState,
                showDatePicker = showDatePicker,
                haptic = LocalHapticFeedback.current,
                scope = scope,
                sheetState = sheetState,
                onDismiss = onDismiss,
                onSave = onGoalCreated,
                context = context
            )
        ) { Content() }
    }
}
