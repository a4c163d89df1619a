/*
 * Builds the cards of an event's detail page from an Event and its precomputed EventUIData. Every
 * card but the hero goes through EventCardFrame. That frame gives each card the same width,
 * margins and corner radius, tints it with the accent color at 15% alpha, and lays its content out
 * in one padded column. The hero card instead fills its column with a gradient of the two event
 * colors and adds a progress bar. The details card passes each field to EventDetailRow, which
 * draws nothing for a null value.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvidex.app.R
import com.pelvidex.app.data.model.Event
import kotlin.math.abs

@Composable
private fun EventCardFrame(eventData: EventUIData, content: @Composable () -> Unit) {
    // Each framed card takes the full width with 16 dp side and 8 dp vertical margins, so two
    // framed cards stacked in a column sit 16 dp apart.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = eventData.accentColor.copy(alpha = 0.15f))
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) { content() }
    }
}

@Composable
fun HeroEventCard(event: Event, eventData: EventUIData, progress: Float) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        shape = RoundedCornerShape(24.dp)
    ) {
        // The gradient runs from primaryColor to secondaryColor and is applied before the 24 dp
        // padding, so it covers the padded area as well as the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.linearGradient(listOf(eventData.primaryColor, eventData.secondaryColor)))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(event.emoji, fontSize = 56.sp)
            Text(
                event.title,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                textAlign = TextAlign.Center
            )
            Text(eventData.formattedDate, color = Color.White.copy(alpha = 0.9f))
            // progress is passed as a lambda, so the bar reads the value when it draws; the track
            // is white at 30% alpha under a solid white bar.
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                color = Color.White,
                trackColor = Color.White.copy(alpha = 0.3f)
            )
        }
    }
}

@Composable
fun CountdownCard(eventData: EventUIData) {
    EventCardFrame(eventData) {
        Text("Countdown", style = MaterialTheme.typography.titleMedium, color = eventData.primaryColor)
        Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // abs drops the sign, so a daysLeft of -3 shows as 3; the words after it come from
            // isPast, not from the sign of daysLeft.
            Text("${abs(eventData.daysLeft)}", fontSize = 48.sp, fontWeight = FontWeight.Bold, color = eventData.primaryColor)
            Text(
                if (eventData.isPast) "days ago" else "days left",
                modifier = Modifier.padding(bottom = 10.dp)
            )
        }
        Text(eventData.timeLeftText, style = MaterialTheme.typography.bodyLarge)
    }
}

@Composable
fun StatusCard(eventData: EventUIData) {
    // Used as an expression with no else branch, the when must cover every UrgencyLevel, so a new
    // level will not compile until it gets its own label and message here.
    val (label, message) = when (eventData.urgencyLevel) {
        EventUIData.UrgencyLevel.PAST -> "Completed" to "This event has passed."
        EventUIData.UrgencyLevel.CRITICAL -> "Today" to "It's happening today!"
        EventUIData.UrgencyLevel.HIGH -> "Urgent" to "Only one day to go. Get ready!"
        EventUIData.UrgencyLevel.MEDIUM -> "Soon" to "Coming up this week."
        EventUIData.UrgencyLevel.LOW -> "Upcoming" to "Plenty of time to prepare."
    }
    EventCardFrame(eventData) {
        Text("Status", style = MaterialTheme.typography.titleMedium, color = eventData.primaryColor)
        Text(label, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        Text(message)
    }
}

@Composable
fun EventDetailsCard(event: Event, eventData: EventUIData) {
    EventCardFrame(eventData) {
        Text("Details", style = MaterialTheme.typography.titleMedium, color = eventData.primaryColor)
        // A blank category is turned into null so its row is skipped; the other rows are hidden
        // only when their value is null.
        EventDetailRow(R.drawable.ic_category, "Category", event.category.ifBlank { null }, eventData)
        EventDetailRow(R.drawable.ic_location, "Location", event.location, eventData)
        // Repeats shows only when the event is recurring and has a frequency; if either is missing
        // the value is null and the row is skipped.
        EventDetailRow(R.drawable.ic_repeat, "Repeats", event.repeatFrequency?.takeIf { event.isRecurring }, eventData)
        EventDetailRow(R.drawable.ic_note, "Reminder", event.reminder, eventData)
        EventDetailRow(R.drawable.ic_note, "Notes", event.notes, eventData)
    }
}

@Composable
private fun EventDetailRow(icon: Int, label: String, value: String?, eventData: EventUIData) {
    // Returning before the Row means a null value draws nothing at all, not even the 12 dp top
    // padding, so hidden rows leave no gap.
    if (value == null) return
    Row(
        modifier = Modifier.padding(top = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp), tint = eventData.primaryColor)
        Text("$label: $value")
    }
}
