/*
 * Shows one event's details in a dialog and hands every user action to the caller through
 * callbacks. The only state it holds itself is whether the date picker is open. On each
 * composition it measures the distance from today to the event date and picks a status message
 * from that result. Change Date sets the flag, which composes ShowDatePicker next to the dialog. A
 * picked date goes to onChangeDate, and dismissing the picker clears the flag. Updated event data
 * appears only when the caller recomposes with a new Event.
 */
package com.pelvidex.app.feature.events.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pelvidex.app.data.model.Event
import com.pelvidex.app.utils.ShowDatePicker

import java.time.LocalDate
import java.time.temporal.ChronoUnit

import kotlin.math.abs

@Composable
fun EventSummaryDialog(
    event: Event,
    onDismiss: () -> Unit,
    onEdit: () -> Unit,
    onToggleReminder: (String?) -> Unit,
    onChangeDate: (LocalDate) -> Unit,
    onDelete: () -> Unit,
    onShare: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The flag is held with remember rather than rememberSaveable, so it survives recomposition
    // but resets after a configuration change.
    var showDatePicker by remember { mutableStateOf(false) }

    // abs drops the sign, so past and future dates both give a positive count. For example, an
    // event 5 days ago gives between = -5, which is stored as 5, and the text below chooses "ago"
    // from isAfter.
    val daysLeft = abs(
        ChronoUnit.DAYS.between(LocalDate.now(), event.date)
    )

    // When this is true, daysLeft is 0.
    val isToday = event.date == LocalDate.now()

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) { //Verticle
                // First Row: Edit & Reminder
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // These buttons only invoke callbacks. The dialog never hides itself, so it
                    // closes only when the caller stops composing it.
                    Button(onClick = onEdit, modifier = Modifier.weight(1f)) {
                        Text("Edit")
                    }
                    // Passes the fixed "1 Day Before" (the one EventReminderWorker acts on) when no
                    // reminder is set, and null to clear an existing one.
                    Button(
                        onClick = {
                            val reminderText =
                                if (event.reminder == null) "1 Day Before" else null
                            onToggleReminder(reminderText)
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(if (event.reminder == null) "Add Reminder" else "Remove Reminder")
                    }
                }
                // Second Row: Change Date & Share
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Button(onClick = { showDatePicker = true }, modifier = Modifier.weight(1f)) {
                        Text("Change Date")
                    }
                    Button(onClick = onShare, modifier = Modifier.weight(1f)) {
                        Text("Share")
                    }
                }
                // Third Row: Delete & Close
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Button(onClick = onDelete, modifier = Modifier.weight(1f)) {
                        Text("Delete")
                    }
                    Button(onClick = onDismiss, modifier = Modifier.weight(1f)) {
                        Text("Close")
                    }
                }
            }
        },
        title = {
            Text("${event.emoji} ${event.title}")
        },
        text = {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = "Date: ${event.date}")
                // For an event dated today, isAfter is false, so this reads "0 days ago".
                Text(text = "\u23f3 $daysLeft days ${if (event.date.isAfter(LocalDate.now())) "left" else "ago"}")
                Text(text = "Category: ${event.category}")
                event.notes?.let { Text(text = "Notes: $it") }
                event.location?.let { Text(text = "Location: $it") }
                event.reminder?.let { Text(text = "Reminder: $it") }
                if (event.isRecurring) {
                    // The frequency shows only when isRecurring is true and repeatFrequency is
                    // non-null. A frequency set on a non-recurring event stays hidden.
                    event.repeatFrequency?.let { Text(text = "Repeats: $it") }
                }

                // Special Cases
                if (isToday) {
                    Text(text = "\ud83c\udf89 This event is today!")
                }
                // The else branch covers today and future dates. An event 2 days ahead shows the
                // prompt because 2 <= 3, and one 4 days ahead shows no prompt. Today has daysLeft
                // 0, so it shows both the today line and "coming up in 0 days".
                if (event.date.isBefore(LocalDate.now())) {
                    Text(text = "This event has passed. Mark as done, reschedule, or archive it?")
                } else if (daysLeft <= 3) {
                    Text(text = "Your event is coming up in $daysLeft days! Need to prepare anything?")
                }

            }
        }
    )

    // The picker is composed beside the dialog, not inside it. onDateSelected here only forwards
    // the date, so the flag resets only through the picker's onDismiss.
    if (showDatePicker) {
        ShowDatePicker(
            currentDate = event.date,
            onDateSelected = { newDate -> onChangeDate(newDate) },
            onDismiss = { showDatePicker = false }
        )
    }
}
