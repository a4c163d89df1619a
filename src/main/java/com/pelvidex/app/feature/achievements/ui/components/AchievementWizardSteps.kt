package com.pelvidex.app.feature.achievements.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val achievementTypes = listOf("Small Win", "Big Win", "Personal Best")
private val moods = listOf("😊", "😄", "😌", "💪", "🥳", "😅")
private val privacyOptions = listOf("Private", "Public")

@Composable
fun BasicStep(
    state: AchievementWizardState,
    onStateChange: (AchievementWizardState) -> Unit,
    suggestedTitles: List<String>
) {
    OutlinedTextField(
        value = state.title,
        onValueChange = { onStateChange(state.copy(title = it, titleError = null)) },
        label = { Text("Title") },
        isError = state.titleError != null,
        supportingText = state.titleError?.let { { Text(it) } },
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(suggestedTitles) { title ->
            SuggestionChip(
                onClick = { onStateChange(state.copy(title = title, titleError = null)) },
                label = { Text(title) }
            )
        }
    }
    OutlinedTextField(
        value = state.category,
        onValueChange = { onStateChange(state.copy(category = it, categoryError = null)) },
        label = { Text("Category") },
        isError = state.categoryError != null,
        supportingText = state.categoryError?.let { { Text(it) } },
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
fun DetailsStep(
    state: AchievementWizardState,
    onStateChange: (AchievementWizardState) -> Unit,
    onShowDatePicker: () -> Unit,
    onShowEmojiPicker: () -> Unit
) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedButton(onClick = onShowEmojiPicker) { Text(state.emoji, fontSize = 24.sp) }
        OutlinedButton(onClick = onShowDatePicker) { Text("Date: ${state.date}") }
    }
    OutlinedTextField(
        value = state.notes,
        onValueChange = { onStateChange(state.copy(notes = it)) },
        label = { Text("Notes") },
        modifier = Modifier.fillMaxWidth()
    )
    Text("Type", style = MaterialTheme.typography.titleSmall)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        achievementTypes.forEach { type ->
            FilterChip(
                selected = state.type == type,
                onClick = { onStateChange(state.copy(type = type)) },
                label = { Text(type) }
            )
        }
    }
}

@Composable
fun PersonalizeStep(
    state: AchievementWizardState,
    onStateChange: (AchievementWizardState) -> Unit,
    isPremium: Boolean,
    onPickImage: () -> Unit
) {
    Text("Mood", style = MaterialTheme.typography.titleSmall)
    val moodContent = PersonalizeStepItemContent(moods, state, onStateChange)
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(count = moods.size, contentType = PersonalizeStepItemsContentType({ null }, moods)) { index ->
            moodContent(this, index)
        }
    }
    Text("Rating", style = MaterialTheme.typography.titleSmall)
    Row {
        (1..5).forEach { value ->
            IconButton(onClick = { onStateChange(state.copy(rating = value)) }) {
                Icon(
                    if ((state.rating ?: 0) >= value) Icons.Default.Star else Icons.Default.StarBorder,
                    contentDescription = "Rate $value",
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
    OutlinedTextField(
        value = state.location,
        onValueChange = { onStateChange(state.copy(location = it)) },
        label = { Text("Location") },
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
    if (isPremium) {
        OutlinedButton(onClick = onPickImage) {
            Text(if (state.imageUri == null) "Add Photo" else "Change Photo")
        }
    } else {
        Text(
            "Photos are a Premium feature.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

@Composable
fun ReviewStep(state: AchievementWizardState, onStateChange: (AchievementWizardState) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("${state.emoji} ${state.title}", style = MaterialTheme.typography.titleLarge)
        Text("Category: ${state.category}")
        Text("Date: ${state.date}")
        Text("Type: ${state.type}")
        Text("Mood: ${state.mood}")
        state.rating?.let { Text("Rating: $it/5") }
        if (state.location.isNotBlank()) Text("Location: ${state.location}")
        if (state.notes.isNotBlank()) Text("Notes: ${state.notes}")
    }
    Text("Privacy", style = MaterialTheme.typography.titleSmall)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        privacyOptions.forEach { privacy ->
            FilterChip(
                selected = state.privacy == privacy,
                onClick = ReviewStepPrivacyAction(onStateChange, state, privacy),
                label = { Text(privacy) }
            )
        }
    }
    Row(
        modifier = Modifier.toggleable(state.isMilestone) { onStateChange(state.copy(isMilestone = it)) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(checked = state.isMilestone, onCheckedChange = null)
        Text("This is a milestone")
    }
}

@Composable
fun MoodButton(mood: String, isSelected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(48.dp)
            .background(
                if (isSelected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
                CircleShape
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(mood, fontSize = 24.sp)
        val selectedIcon = MoodButtonSelectedIcon(this)
        AnimatedVisibility(visible = isSelected) { selectedIcon(this) }
    }
}
