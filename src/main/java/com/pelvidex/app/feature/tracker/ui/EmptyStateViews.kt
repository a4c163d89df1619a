/*
 * Provides placeholders for empty goal and event lists. Both are built from one private layout: an
 * emoji, a title, a message and a button that calls onAddClick.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * These expression bodies pass fixed text to EmptyStateView, so callers supply only the click
 * action.
 */
@Composable
fun EmptyGoalsView(onAddClick: () -> Unit) =
    EmptyStateView("🎯", "No goals yet", "Set your first goal and start tracking your progress.", "Create a goal", onAddClick)

@Composable
fun EmptyEventsView(onAddClick: () -> Unit) =
    EmptyStateView("📅", "No events yet", "Add the dates you are looking forward to.", "Add an event", onAddClick)

/**
 * Centers everything in a full-width column with 32 dp vertical padding. The message is
 * center-aligned so longer text wraps evenly under the title.
 */
@Composable
private fun EmptyStateView(emoji: String, title: String, message: String, buttonLabel: String, onAddClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(emoji, fontSize = 48.sp)
        Text(title, style = MaterialTheme.typography.titleLarge)
        Text(message, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        Button(onClick = onAddClick) { Text(buttonLabel) }
    }
}
