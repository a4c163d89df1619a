/*
 * Shows the settings page: chip rows for theme and achievement reminders, and a switch for event
 * notifications, each bound to a StateFlow of SettingsViewModel. A tap calls the matching setter,
 * which saves the value. The screen then redraws from the flow's next emission, since no local
 * state holds the choice. SettingsChoices draws one chip row for any list of string options.
 */
package com.pelvidex.app.feature.settings.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelvidex.app.feature.settings.viewmodel.SettingsViewModel

@Composable
fun SettingsScreen(viewModel: SettingsViewModel = hiltViewModel()) {
    // These flows start eagerly with defaults in the view model, so the first frames may show
    // default values until the stored ones arrive.
    val theme by viewModel.theme.collectAsState()
    val frequency by viewModel.achievementReminderFrequency.collectAsState()
    val eventNotifications by viewModel.eventNotificationsEnabled.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        // The option lists come from the view model's companion, so the chips and the values the
        // view model understands share one source.
        SettingsChoices("Theme", SettingsViewModel.THEMES, theme, viewModel::setTheme)
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        SettingsChoices(
            "Achievement reminders",
            SettingsViewModel.FREQUENCIES,
            frequency,
            viewModel::setAchievementReminderFrequency
        )
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        // The whole row is the toggle target and carries the Switch role, so a tap anywhere on it
        // flips the setting and accessibility reads it as one switch.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = eventNotifications,
                    role = Role.Switch,
                    onValueChange = viewModel::setEventNotificationsEnabled
                )
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Event notifications", style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.weight(1f))
            // onCheckedChange is null, so the Switch only shows the value and takes no clicks of
            // its own; the row handles them.
            Switch(checked = eventNotifications, onCheckedChange = null)
        }
    }
}

/**
 * A chip is selected when its value equals selected exactly, so a stored value missing from values
 * leaves no chip selected. Labels capitalize the first letter, so system shows as System, while
 * onSelect still receives the raw value.
 */
@Composable
private fun SettingsChoices(title: String, values: List<String>, selected: String, onSelect: (String) -> Unit) {
    Text(title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(vertical = 8.dp))
    // Horizontal scroll keeps every option reachable when the chips are wider than the screen.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        values.forEach { value ->
            FilterChip(
                selected = value == selected,
                onClick = { onSelect(value) },
                label = { Text(value.replaceFirstChar { it.uppercase() }) }
            )
        }
    }
}
