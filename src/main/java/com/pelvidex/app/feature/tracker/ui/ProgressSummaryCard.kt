/*
 * Draws the tracker's summary card: three equal columns, each with an emoji, a bold count and a
 * label, on the theme's primary container color.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The three counts at the top of the tracker: goals, goals on an active streak, upcoming events.
 */
@Composable
fun ProgressSummaryCard(totalGoals: Int, currentStreaks: Int, upcomingEvents: Int) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
            // Each entry pairs an emoji with a count-and-label pair; weight(1f) inside the Row
            // splits the width into three equal columns, whatever the length of the numbers or
            // labels.
            listOf(
                "🎯" to (totalGoals to "Total goals"),
                "🔥" to (currentStreaks to "Active streaks"),
                "📅" to (upcomingEvents to "Upcoming events")
            ).forEach { (emoji, stat) ->
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(emoji, style = MaterialTheme.typography.titleLarge)
                    // The count is printed as plain digits with no formatting.
                    Text("${stat.first}", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                    Text(stat.second, style = MaterialTheme.typography.labelMedium)
                }
            }
        }
    }
}
