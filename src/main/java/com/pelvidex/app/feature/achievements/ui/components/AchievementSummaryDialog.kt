/*
 * Shows one achievement's details in a Material 3 alert dialog and hands each button press to a
 * callback supplied by the caller. The only local state is the draft reflection text, which the
 * text field edits and the add-reflection button reads. A recency check on the achievement's date
 * gates both the field and that button.
 */
package com.pelvidex.app.feature.achievements.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.pelvidex.app.R
import com.pelvidex.app.data.model.Achievement
import com.skydoves.landscapist.glide.GlideImage
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Recency counts whole days from the achievement date to today, so a date 7 days back gives 7 and
 * is recent, while 8 days back is not; a future date gives a negative count and also counts as
 * recent.
 */
@Composable
fun AchievementSummaryDialog(
    achievement: Achievement,
    onDismiss: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onShare: () -> Unit,
    onMarkMilestone: () -> Unit,
    onAddReflection: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Reflections can only be added to achievements from the last week
    val isRecent = ChronoUnit.DAYS.between(achievement.date, LocalDate.now()) <= 7
    // The draft survives recompositions but starts empty again whenever the dialog re-enters
    // composition; it is not cleared after onAddReflection fires.
    var reflection by remember { mutableStateOf("") }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Column {
                // Each button has weight 1f, so the two share the row width equally after the 8dp
                // gap.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Button(onClick = onEdit, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.edit_button)) }
                    Button(onClick = onShare, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.share_button)) }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Button(onClick = onDelete, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.delete_button)) }
                    Button(onClick = onMarkMilestone, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.mark_milestone_button)) }
                }
                // The button appears only for recent achievements with non-blank text, so
                // whitespace-only drafts cannot be submitted; the string is passed through without
                // trimming.
                if (isRecent && reflection.isNotBlank()) {
                    Button(onClick = { onAddReflection(reflection) }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.add_reflection_button)) }
                }
                // Close triggers the same onDismiss as tapping outside the dialog.
                Button(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.close_button)) }
            }
        },
        title = { Text("${achievement.emoji} ${achievement.title}") },
        text = {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text("Date: ${achievement.date}")
                Text("Category: ${achievement.category}")
                // Optional fields are left out entirely when null rather than shown with an empty
                // value.
                achievement.type?.let { Text("Type: $it") }
                achievement.mood?.let { Text("Mood: $it") }
                // The rating is printed as given against a scale of 5; nothing here limits it to
                // that range.
                achievement.rating?.let { Text("Rating: $it/5") }
                achievement.location?.let { Text("Location: $it") }
                Text("Privacy: ${achievement.privacy}")
                achievement.note?.let { Text("Reflection: $it") }
                achievement.imageUri?.let {
                    // Glide loads the image from a lambda returning the URI, at full width and a
                    // fixed height of 100dp.
                    GlideImage(
                        imageModel = { it },
                        modifier = Modifier.fillMaxWidth().height(100.dp).semantics {
                            contentDescription = "Achievement Image"
                        }
                    )
                }
                // Older achievements get no input field, and the submit button checks the same
                // flag, so no reflection can be added to them from this dialog.
                if (isRecent) {
                    Text("Want to reflect more? Add a note below!")
                    OutlinedTextField(
                        value = reflection,
                        onValueChange = { reflection = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.reflection_label)) }
                    )
                }
            }
        }
    )
}
