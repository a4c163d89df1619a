/*
 * Shows a modal sheet for one goal and one day, holding the typed units and note as local Compose
 * state seeded from progressDate. Save turns that state into a ProgressSubmission and hands it to
 * onSubmit. Bad units instead set an error flag, which the units field shows until the next edit.
 * Save never calls onDismiss, so closing the sheet after a submission is left to whoever handles
 * onSubmit.
 */
package com.pelvidex.app.feature.goals.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.ProgressDate
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Logs (progressDate.id == 0) or edits the entry of progressDate's day. Habitual goals keep the
 * entry's units; quantitative goals need a whole number of units, else the sheet stays open.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProgressSubmissionBottomSheet(
    goal: Goal,
    progressDate: ProgressDate,
    onDismiss: () -> Unit,
    onSubmit: (ProgressSubmission) -> Unit
) {
    val isQuantitative = !goal.isHabitual
    // remember has no keys, so these fields are seeded once when the sheet enters composition, and
    // a different progressDate passed while it stays shown does not reset what was typed. Units
    // are kept as text so that half-typed or invalid input can sit in the field until Save parses
    // it.
    var units by remember { mutableStateOf(progressDate.unitsCompleted.toString()) }
    var description by remember { mutableStateOf(progressDate.note ?: "") }
    var unitsError by remember { mutableStateOf(false) }

    // skipPartiallyExpanded opens the sheet straight to full height, with no half-open stop.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        Column(
            Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // An id of 0 marks a day with no saved entry yet, so the title reads as a new log
            // rather than an edit.
            Text(
                if (progressDate.id == 0) "Log Progress" else "Edit Progress",
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )
            // A null emoji becomes an empty string, which leaves a leading space before the title.
            // The date is formatted in the device's default locale as abbreviated weekday,
            // abbreviated month, day and year.
            Text(
                "${goal.emoji ?: ""} ${goal.title} · ${progressDate.date.format(DateTimeFormatter.ofPattern("EEE, MMM d, yyyy"))}",
                style = MaterialTheme.typography.bodyMedium
            )
            // Habitual goals get no units field at all, so their units can't be changed from this
            // sheet.
            if (isQuantitative) {
                // Every edit clears the error, so the message disappears as soon as the user
                // starts correcting the value.
                OutlinedTextField(
                    value = units,
                    onValueChange = { units = it; unitsError = false },
                    label = { Text("Units completed" + (goal.unit?.let { " ($it)" } ?: "")) },
                    isError = unitsError,
                    supportingText = if (unitsError) { { Text("Enter a whole number of units") } } else null,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            OutlinedTextField(
                value = description,
                onValueChange = { description = it },
                label = { Text("Description (optional)") },
                modifier = Modifier.fillMaxWidth()
            )
            // Parsing trims first and then requires a non-negative Int. " 12 " gives 12, while
            // "-3", "1.5", an empty field or a number past Int range give null. A blank
            // description is sent as null. completedToday compares the entry's date with the
            // current date, read at the moment of the tap.
            Button(
                onClick = {
                    val unitsCompleted = if (isQuantitative) units.trim().toIntOrNull()?.takeIf { it >= 0 } else progressDate.unitsCompleted
                    if (unitsCompleted == null) {
                        // onSubmit is not called and the sheet stays open, now showing the
                        // supporting text under the units field.
                        unitsError = true
                    } else {
                        onSubmit(
                            ProgressSubmission(
                                unitsCompleted = unitsCompleted,
                                description = description.ifBlank { null },
                                date = progressDate.date,
                                completedToday = progressDate.date == LocalDate.now()
                            )
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp)
            ) {
                Text("Save")
            }
        }
    }
}
