package com.pelvidex.app.feature.goals.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Label of the wizard's Cancel/Back button: "Cancel" on the first step,
 * "Back" on every later one.
 */
@Composable
internal fun RowScope.CancelBackButtonLabel(step: Int) {
    // Only step 0 reads "Cancel". Every other value, including negative ones, reads "Back".
    Text(
        text = if (step == 0) "Cancel" else "Back",
        modifier = Modifier.padding(vertical = 4.dp),
        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Medium),
    )
}
