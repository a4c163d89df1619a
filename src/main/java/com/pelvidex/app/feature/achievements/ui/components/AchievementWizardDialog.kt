package com.pelvidex.app.feature.achievements.ui.components

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.pelvidex.app.data.model.Achievement
import com.pelvidex.app.utils.ShowDatePicker

/**
 * Four-step wizard for a new achievement (existing == null) or for editing one; the Basic step
 * needs a title and a category before it moves on.
 */
@Composable
fun AchievementWizardDialog(
    existing: Achievement?,
    onDismiss: () -> Unit,
    onSave: (Achievement) -> Unit,
    isPremium: Boolean,
    suggestedTitles: List<String>
) {
    val currentStep = remember { mutableStateOf(AchievementWizardStep.Basic) }
    val wizardState = remember { mutableStateOf(existing?.toWizardState() ?: AchievementWizardState()) }
    val showDatePicker = remember { mutableStateOf(false) }
    val showEmojiPicker = remember { mutableStateOf(false) }
    val imagePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) wizardState.value = wizardState.value.copy(imageUri = uri.toString())
    }
    val stepContent = AchievementWizardStepContent(
        suggestedTitles, isPremium, imagePickerLauncher, wizardState, showDatePicker, showEmojiPicker
    )
    val buttonLabel = remember { AchievementWizardButtonLabel(currentStep) }

    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(modifier = Modifier.fillMaxSize()) {
            Column {
                Text(
                    text = if (existing == null) "New Achievement" else "Edit Achievement",
                    style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
                    modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp)
                )
                AnimatedContent(
                    targetState = currentStep.value,
                    modifier = Modifier.weight(1f),
                    label = "AchievementWizardStep"
                ) { step ->
                    with(stepContent) { invoke(step) }
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(20.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    val step = currentStep.value
                    OutlinedButton(
                        onClick = {
                            if (step == AchievementWizardStep.Basic) onDismiss()
                            else currentStep.value = AchievementWizardStep.entries[step.ordinal - 1]
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(if (step == AchievementWizardStep.Basic) "Cancel" else "Back")
                    }
                    Button(
                        onClick = {
                            val state = wizardState.value.copy(
                                titleError = if (wizardState.value.title.isBlank()) "Please enter a title" else null,
                                categoryError = if (wizardState.value.category.isBlank()) "Please enter a category" else null
                            )
                            wizardState.value = state
                            when {
                                state.titleError != null || state.categoryError != null ->
                                    currentStep.value = AchievementWizardStep.Basic
                                step == AchievementWizardStep.Review -> onSave(state.toAchievement(existing))
                                else -> currentStep.value = AchievementWizardStep.entries[step.ordinal + 1]
                            }
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        with(buttonLabel) { invoke() }
                    }
                }
            }
        }
        if (showDatePicker.value) {
            ShowDatePicker(
                currentDate = wizardState.value.date,
                onDateSelected = { date ->
                    wizardState.value = wizardState.value.copy(date = date)
                    showDatePicker.value = false
                },
                onDismiss = { showDatePicker.value = false }
            )
        }
        if (showEmojiPicker.value) {
            EmojiPicker(
                onEmojiSelected = { emoji ->
                    wizardState.value = wizardState.value.copy(emoji = emoji)
                    showEmojiPicker.value = false
                },
                onDismiss = { showEmojiPicker.value = false }
            )
        }
    }
}

private fun Achievement.toWizardState() = AchievementWizardState().let { default ->
    default.copy(
        title = title,
        category = category,
        type = type ?: default.type,
        emoji = emoji,
        date = date,
        notes = note.orEmpty(),
        imageUri = imageUri,
        rating = rating,
        location = location.orEmpty(),
        privacy = privacy,
        mood = mood ?: default.mood,
        isMilestone = isMilestone
    )
}

private fun AchievementWizardState.toAchievement(existing: Achievement?) = Achievement(
    id = existing?.id ?: 0,
    title = title.trim(),
    date = date,
    emoji = emoji,
    note = notes.ifBlank { null },
    category = category.trim(),
    mood = mood,
    isMilestone = isMilestone,
    type = type,
    imageUri = imageUri,
    rating = rating,
    location = location.ifBlank { null },
    privacy = privacy,
    sharedTo = existing?.sharedTo
)
