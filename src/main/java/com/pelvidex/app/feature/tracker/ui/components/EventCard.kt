/*
 * Shows one event as a tappable card. Every colour, the date text, the status text and the past
 * and urgent flags come from EventCardData.from, which is given the system dark-theme setting.
 * This composable only lays them out: a past event is drawn at 0.7 alpha, and an urgent one gets
 * 8.dp elevation instead of 2.dp and a bold status line.
 */
package com.pelvidex.app.feature.tracker.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvidex.app.data.model.Event

/**
 * An event on the tracker list: emoji, title, date and a countdown status over the event's
 * colours. Past events are dimmed.
 */
@Composable
fun EventCard(event: Event, onClick: () -> Unit) {
    val data = EventCardData.from(event, isSystemInDarkTheme())
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().alpha(if (data.isPast) 0.7f else 1f),
        shape = RoundedCornerShape(20.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = if (data.isUrgent) 8.dp else 2.dp)
    ) {
        // The background is applied before the padding, so the left-to-right gradient from the
        // primary to the secondary colour fills the padded area too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.horizontalGradient(listOf(data.primaryColor, data.secondaryColor)))
                .padding(20.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The emoji is shown as stored, with no fallback, unlike the goal card.
            Text(event.emoji, fontSize = 36.sp)
            Column(modifier = Modifier.weight(1f)) {
                // All text is white in both themes because it is drawn over the event's gradient,
                // not over the card's surface colour.
                Text(event.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = Color.White)
                Text(data.formattedDate, style = MaterialTheme.typography.bodyMedium, color = Color.White.copy(alpha = 0.9f))
                Text(
                    data.statusText,
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = if (data.isUrgent) FontWeight.Bold else FontWeight.Normal,
                    color = Color.White
                )
            }
        }
    }
}
