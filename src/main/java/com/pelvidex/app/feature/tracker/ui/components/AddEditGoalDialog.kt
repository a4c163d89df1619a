/*
 * Shows a Compose alert dialog that creates a new goal or edits an existing one, holding each form
 * field as raw text in remembered state. Pressing Save checks every field in one pass, sets an
 * error message under each bad field, and only then builds a Goal and hands it to onSave. Typing
 * in a field clears that field's error. Cancel and outside taps go to onDismiss, and the dialog
 * never closes itself after a save.
 */
package com.pelvidex.app.feature.tracker.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvidex.app.data.model.Goal
import java.time.LocalDate
import java.time.format.DateTimeParseException

/**
 * A null goal means add mode, which shows the "Add Goal" title and saves with id 0; a non-null
 * goal pre-fills the fields and keeps its id.
 */
@Composable
fun AddEditGoalDialog(
    goal: Goal?,
    onDismiss: () -> Unit,
    onSave: (Goal) -> Unit,
    isPremium: Boolean,
    modifier: Modifier = Modifier
) {
    // remember has no key, so the text is seeded from goal only once while the dialog stays in
    // composition; a later goal value does not reset the fields.
    var title by remember { mutableStateOf(goal?.title ?: "") }
    // A null error means the field is valid, and the text field's isError and supporting text
    // follow that.
    var titleError by remember { mutableStateOf<String?>(null) }

    // Numbers are edited as strings and parsed only on Save.
    var target by remember { mutableStateOf(goal?.target?.toString() ?: "") }
    var targetError by remember { mutableStateOf<String?>(null) }

    // Blank progress is allowed and is saved as 0.
    var progress by remember { mutableStateOf(goal?.progress?.toString() ?: "") }
    var progressError by remember { mutableStateOf<String?>(null) }

    // Uses LocalDate.toString(), which gives the same ISO form that LocalDate.parse reads back on
    // Save.
    var deadline by remember { mutableStateOf(goal?.deadline?.toString() ?: "") }
    var deadlineError by remember { mutableStateOf<String?>(null) }

    // Save stays disabled until title and target are non-blank, but its handler still checks them
    // again along with the numeric rules.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = {
                    var isValid = true

                    if (title.isBlank()) {
                        // Checks do not stop at the first failure, so every bad field shows its
                        // message at once.
                        titleError = "Title cannot be empty"
                        isValid = false
                    }

                    val parsedTarget = target.toIntOrNull()
                    if (target.isBlank() || parsedTarget == null || parsedTarget <= 0) {
                        // Non-numeric, zero or negative text fails here: "abc" parses to null and
                        // "0" is not above 0.
                        targetError = "Target must be a positive number"
                        isValid = false
                    }

                    val parsedProgress = progress.toIntOrNull()
                    if (progress.isNotBlank() && (parsedProgress == null || parsedProgress < 0 || (parsedTarget != null && parsedProgress > parsedTarget))) {
                        // Progress is compared to the target only when the target parses, so
                        // target "10" with progress "12" fails, while progress "-1" fails even if
                        // the target is invalid.
                        progressError = "Progress must be between 0 and target"
                        isValid = false
                    }
                    val parsedDeadline = try {
                        // A blank deadline means no deadline and is never an error.
                        if (deadline.isBlank()) null else LocalDate.parse(deadline)
                    } catch (e: DateTimeParseException) {
                        // LocalDate.parse needs ISO YYYY-MM-DD, so a month or day without its
                        // leading zero ends up here.
                        deadlineError = "Invalid date format (YYYY-MM-DD)"
                        isValid = false
                        // The catch yields null so parsedDeadline can keep its type, and isValid
                        // blocks the save.
                        null
                    }

                    if (isValid && parsedTarget != null) {
                        // The parsedTarget null check lets Kotlin smart-cast it to Int, and
                        // completion state and category are taken from the goal being edited.
                        onSave(
                            Goal(
                                id = goal?.id ?: 0,
                                title = title,
                                target = parsedTarget,
                                progress = parsedProgress ?: 0,
                                deadline = parsedDeadline,
                                isCompleted = goal?.isCompleted ?: false,
                                category = goal?.category
                            )
                        )
                    }
                },
                enabled = title.isNotBlank() && target.isNotBlank()
            ) { Text("Save") }
        },
        dismissButton = {
            Button(onClick = onDismiss) { Text("Cancel") }
        },
        title = { Text(if (goal == null) "Add Goal" else "Edit Goal") },
        text = {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // --- Title ---
                OutlinedTextField(
                    value = title,
                    onValueChange = { title = it; titleError = null },
                    label = { Text("Title") },
                    modifier = Modifier.fillMaxWidth(),
                    supportingText = { titleError?.let { Text(it, color = MaterialTheme.colorScheme.error) } },
                    isError = titleError != null
                )

                // --- Target ---
                OutlinedTextField(
                    value = target,
                    onValueChange = { target = it; targetError = null },
                    label = { Text("Target") },
                    modifier = Modifier.fillMaxWidth(),
                    supportingText = { targetError?.let { Text(it, color = MaterialTheme.colorScheme.error) } },
                    isError = targetError != null
                )

                // --- Progress (premium only) ---
                OutlinedTextField(
                    value = progress,
                    onValueChange = { progress = it; progressError = null },
                    label = { Text("Progress") },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = isPremium, // free users disabled
                    supportingText = { progressError?.let { Text(it, color = MaterialTheme.colorScheme.error) } },
                    isError = progressError != null
                )
                // Unlike progress, the deadline field is enabled whatever isPremium is.
                OutlinedTextField(
                    value = deadline,
                    onValueChange = { deadline = it; deadlineError = null },
                    label = { Text("Deadline (YYYY-MM-DD)") },
                    modifier = Modifier.fillMaxWidth(),
                    supportingText = { deadlineError?.let { Text(it, color = MaterialTheme.colorScheme.error) } },
                    isError = deadlineError != null
                )
            }
        }
    )
}
