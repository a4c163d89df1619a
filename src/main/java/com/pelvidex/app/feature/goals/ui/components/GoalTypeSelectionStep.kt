package com.pelvidex.app.feature.goals.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Step 1: a target goal (reach a number) or a habit (repeat on a schedule).
 */
@Composable
internal fun GoalTypeSelectionStep(
    selectedType: GoalType?,
    typeError: String?,
    onTypeSelected: (GoalType) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("What kind of goal is it?", style = MaterialTheme.typography.titleMedium)
        listOf(
            Triple(GoalType.Quantitative, "🎯 Target", "Reach a number, like reading 12 books"),
            Triple(GoalType.Habitual, "🔁 Habit", "Repeat daily, weekly or monthly")
        ).forEach { (type, label, hint) ->
            val selected = selectedType == type
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(selected = selected, role = Role.RadioButton, onClick = { onTypeSelected(type) }),
                border = BorderStroke(
                    if (selected) 2.dp else 1.dp,
                    if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
                ),
                colors = CardDefaults.cardColors(
                    containerColor = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface
                )
            ) {
                Column(Modifier.padding(16.dp)) {
                    Text(label, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                    Text(hint, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        typeError?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
    }
}
