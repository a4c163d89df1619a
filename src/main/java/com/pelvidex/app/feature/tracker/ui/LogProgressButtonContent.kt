/*
 * Draws the inside of a log-progress button as an 18dp icon, an 8dp gap and a label, laid out in
 * the caller's Row. One flag swaps both parts: true shows a check icon with "Logged!", false a
 * plus icon with "Log Progress".
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.LogProgressButtonContent(alreadyLoggedToday: Boolean) {
    Icon(
        imageVector = if (alreadyLoggedToday) Icons.Default.CheckCircle else Icons.Default.Add,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = if (alreadyLoggedToday) "Logged!" else "Log Progress",
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Medium
    )
}
