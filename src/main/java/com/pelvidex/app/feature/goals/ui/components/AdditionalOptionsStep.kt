package com.pelvidex.app.feature.goals.ui.components

import android.Manifest
import android.app.TimePickerDialog
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.toggleable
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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity

/**
 * Step 3: optional category and motivation, and a reminder. Turning the reminder on asks for the
 * notification permission when it is needed and not yet granted.
 */
@Composable
internal fun AdditionalOptionsStep(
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
    categoryFocusRequester: FocusRequester,
    motivationFocusRequester: FocusRequester,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("A few extras", style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(
            value = category ?: "",
            onValueChange = onCategoryChange,
            label = { Text("Category (optional)") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().focusRequester(categoryFocusRequester)
        )
        OutlinedTextField(
            value = motivation,
            onValueChange = onMotivationChange,
            label = { Text("Why does it matter? (optional)") },
            modifier = Modifier.fillMaxWidth().focusRequester(motivationFocusRequester)
        )
        Row(
            modifier = Modifier.fillMaxWidth().toggleable(value = reminderEnabled, role = Role.Switch) { enabled ->
                if (enabled && shouldCheckPermission && !hasNotificationPermission) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
                onReminderChange(enabled)
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Remind me", modifier = Modifier.weight(1f))
            Switch(checked = reminderEnabled, onCheckedChange = null)
        }
        if (reminderEnabled) {
            OutlinedButton(
                onClick = {
                    TimePickerDialog(activity, { _, hour, minute -> onReminderTimeSelected(hour, minute) }, reminderHour, reminderMinute, true).show()
                },
                enabled = activity != null,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Reminder at %02d:%02d".format(reminderHour, reminderMinute))
            }
        }
        reminderError?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
    }
}
