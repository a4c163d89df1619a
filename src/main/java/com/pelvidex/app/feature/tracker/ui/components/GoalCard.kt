/*
 * Shows one goal as a card with its emoji, its title, a status line chosen from completed, habit
 * or numeric progress, an optional progress bar and a row of the last seven days. Logged days come
 * from the flow returned by onDatesRequested, collected as state and reduced to a set of dates.
 * Each day circle passes its own date to onProgressClick, and tapping elsewhere on the card calls
 * onClick.
 */
package com.pelvidex.app.feature.tracker.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.ProgressDate
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow

/**
 * A goal on the tracker list: emoji, title, progress or streak, and the last seven days. Tapping a
 * day hands its date to onProgressClick; days with progress are filled.
 */
@Composable
fun GoalCard(
    goal: Goal,
    onClick: () -> Unit,
    onProgressClick: (LocalDate) -> Unit,
    onDatesRequested: (Int) -> Flow<List<ProgressDate>>,
    darkTheme: Boolean
) {
    // Keyed on goal.id, so the flow is requested once per goal instead of on every recomposition.
    // Until it emits, the list is empty and no day is filled.
    val dates = remember(goal.id) { onDatesRequested(goal.id) }.collectAsState(initial = emptyList())
    // A set of dates, so several rows on the same day still fill a single circle.
    val loggedDays = dates.value.map { it.date }.toSet()
    val accent = if (darkTheme) Color(0xFF81C784) else Color(0xFF388E3C)
    // Read on each composition from the system clock and default zone, so the seven days move
    // forward only when the card recomposes.
    val today = LocalDate.now()
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(goal.emoji ?: "⭐", fontSize = 32.sp)
                Column(modifier = Modifier.weight(1f)) {
                    Text(goal.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Text(
                        when {
                            goal.isCompleted -> "✅ Completed"
                            // With a null frequency and a streak of 5, this gives "Daily habit · 🔥
                            // 5". A streak of 0 or null drops the flame part. The numeric branch
                            // with progress 3 and no target or unit gives "3 / –" after trimming.
                            goal.isHabitual -> "${goal.frequency ?: "Daily"} habit" + (goal.streak?.takeIf { it > 0 }?.let { " · 🔥 $it" } ?: "")
                            else -> "${goal.progress} / ${goal.target ?: "–"} ${goal.unit ?: ""}".trim()
                        },
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            // Shown only for a positive target on a non-habit goal. Progress 15 against a target
            // of 10 gives 1.5, which is capped at a full bar of 1.
            goal.target?.takeIf { it > 0 && !goal.isHabitual }?.let { target ->
                LinearProgressIndicator(
                    progress = { (goal.progress.toFloat() / target).coerceIn(0f, 1f) },
                    modifier = Modifier.fillMaxWidth(),
                    color = accent
                )
            }
            // Counting down from 6 to 0 puts the oldest day on the left and today on the right.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                (6 downTo 0).map { today.minusDays(it.toLong()) }.forEach { day ->
                    val logged = day in loggedDays
                    // Uses the default locale, for example "Thu 29 Feb, logged", as the circle's
                    // spoken description.
                    val label = day.format(DateTimeFormatter.ofPattern("EEE d MMM")) + if (logged) ", logged" else ""
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The first letter of the enum name is always English, and Tuesday and
                        // Thursday both show "T".
                        Text(day.dayOfWeek.name.take(1), style = MaterialTheme.typography.labelSmall)
                        // clip comes before clickable, so the touch ripple stays round. Every day
                        // is clickable, whether or not it has been logged.
                        Box(
                            modifier = Modifier
                                .size(34.dp)
                                .clip(CircleShape)
                                .background(if (logged) accent else MaterialTheme.colorScheme.surfaceVariant)
                                .clickable { onProgressClick(day) }
                                .semantics { contentDescription = label },
                            contentAlignment = Alignment.Center
                        ) {
                            // Today's number is bold, and logged days get white text on the accent
                            // colour.
                            Text(
                                "${day.dayOfMonth}",
                                style = MaterialTheme.typography.labelMedium,
                                color = if (logged) Color.White else MaterialTheme.colorScheme.onSurfaceVariant,
                                fontWeight = if (day == today) FontWeight.Bold else FontWeight.Normal
                            )
                        }
                    }
                }
            }
        }
    }
}
