package com.pelvidex.app.feature.goals.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import java.time.LocalDate

/**
 * Step 2: target and unit for a target goal, or description, frequency and streak tracking for a
 * habit; both may set a deadline. The date picker itself is drawn by the wizard sheet.
 */
@Composable
internal fun GoalDetailsStep(
    selectedType: GoalType?,
    unit: String,
    unitError: String?,
    target: String,
    targetError: String?,
    deadline: LocalDate?,
    description: String,
    descriptionError: String?,
    frequency: String,
    trackStreaks: Boolean,
    onUnitChange: (String) -> Unit,
    onTargetChange: (String) -> Unit,
    onDeadlineChange: (LocalDate) -> Unit,
    onDescriptionChange: (String) -> Unit,
    onFrequencyChange: (String) -> Unit,
    onTrackStreaksChange: (Boolean) -> Unit,
    showDatePicker: Boolean,
    onShowDatePickerChange: (Boolean) -> Unit,
    unitFocusRequester: FocusRequester,
    targetFocusRequester: FocusRequester,
    descriptionFocusRequester: FocusRequester,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Set the details", style = MaterialTheme.typography.titleMedium)
        if (selectedType == GoalType.Habitual) {
            OutlinedTextField(
                value = description,
                onValueChange = onDescriptionChange,
                label = { Text("Describe your habit") },
                isError = descriptionError != null,
                supportingText = descriptionError?.let { { Text(it) } },
                modifier = Modifier.fillMaxWidth().focusRequester(descriptionFocusRequester)
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf("Daily", "Weekly", "Monthly").forEach { option ->
                    FilterChip(
                        selected = frequency == option,
                        onClick = { onFrequencyChange(option) },
                        label = { Text(option) }
                    )
                }
            }
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("Track streaks", modifier = Modifier.weight(1f))
                Switch(checked = trackStreaks, onCheckedChange = onTrackStreaksChange)
            }
        } else {
            OutlinedTextField(
                value = target,
                onValueChange = onTargetChange,
                label = { Text("Target") },
                isError = targetError != null,
                supportingText = targetError?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier.fillMaxWidth().focusRequester(targetFocusRequester)
            )
            OutlinedTextField(
                value = unit,
                onValueChange = onUnitChange,
                label = { Text("Unit (e.g. books, km)") },
                isError = unitError != null,
                supportingText = unitError?.let { { Text(it) } },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().focusRequester(unitFocusRequester)
            )
        }
        OutlinedButton(onClick = { onShowDatePickerChange(true) }, modifier = Modifier.fillMaxWidth()) {
            Text(deadline?.let { "Deadline: $it" } ?: "Set a deadline (optional)")
        }
    }
}
