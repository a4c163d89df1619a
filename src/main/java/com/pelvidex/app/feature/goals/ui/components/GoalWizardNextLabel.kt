package com.pelvidex.app.feature.goals.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelvidex.app.data.model.Goal

/**
 * Label of the wizard's Next button: "Next" before the last step, then "Create Goal" for a new
 * goal or "Save Goal" for an edited one.
 */
@Composable
internal fun RowScope.GoalWizardNextLabel(goal: Goal?, stepState: MutableIntState) {
    Text(
        text = when {
            stepState.intValue < 3 -> "Next"
            goal == null -> "Create Goal"
            else -> "Save Goal"
        },
        modifier = Modifier.padding(vertical = 4.dp),
        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Medium),
    )
}
