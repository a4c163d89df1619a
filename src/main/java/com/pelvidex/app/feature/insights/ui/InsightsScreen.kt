/*
 * Renders the insights page from InsightsViewModel's uiState. A header with an achievements button
 * comes first, then either a spinner while loading or a stack of cards with goal, streak, event,
 * monthly, habit and category figures. Every figure comes straight from the state. The only values
 * worked out here are the longest streak, the bar scaling of the habit chart and its count of
 * active days. InsightsSection gives each card the same titled, padded layout.
 */
package com.pelvidex.app.feature.insights.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.pelvidex.app.feature.insights.viewmodel.InsightsViewModel
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel

@Composable
fun InsightsScreen(
    navController: NavController,
    innerPadding: PaddingValues,
    onBadgeNavigate: () -> Unit = {},
    trackerViewModel: TrackerViewModel
) {
    // hiltViewModel ties the instance to the current ViewModelStoreOwner, such as the navigation
    // entry, so the state outlives recomposition.
    val viewModel: InsightsViewModel = hiltViewModel()
    // collectAsState recomposes the screen on every new uiState.
    val state by viewModel.uiState.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Insights", style = MaterialTheme.typography.headlineMedium, modifier = Modifier.weight(1f))
            IconButton(onClick = onBadgeNavigate) {
                Icon(Icons.Filled.EmojiEvents, contentDescription = "Achievements")
            }
        }
        // Returning from the Column lambda keeps the header in place and skips every card until
        // loading ends.
        if (state.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            return@Column
        }
        InsightsSection("Goals") {
            Text("Total goals: ${state.totalGoals}")
            Text("Completed goals: ${state.completedGoals}")
            // The rate is printed as it stands with a percent sign and rounded to a whole number
            // by %.0f, so 66.6 shows as 67%. The format uses the default locale.
            Text("Completion rate: ${"%.0f".format(state.avgCompletionRate)}%")
            Text("Habits: ${state.totalHabits}")
            Text("Habits checked in today or yesterday: ${state.consistentHabits}")
        }
        InsightsSection("Streaks") {
            Text("Active streaks: ${state.currentActiveStreaks}")
            // maxOfOrNull gives null on an empty list, which is shown as 0. The maximum is taken
            // over topStreaks only.
            Text("Longest streak: ${state.topStreaks.maxOfOrNull { it.second } ?: 0} days")
            state.topStreaks.forEach { (title, streak) -> Text("$title: $streak days") }
        }
        InsightsSection("Events") {
            Text("Total events: ${state.totalEvents}")
            Text("Events today: ${state.upcomingEventsToday}")
            Text("Events in the next 7 days: ${state.upcomingEventsNext7Days}")
        }
        InsightsSection("Completed goals by month") {
            // The empty message and the loop are independent: with data the message is skipped,
            // and without data the loop draws nothing.
            if (state.goalCompletionData.isEmpty()) Text("No completed goals yet")
            state.goalCompletionData.forEach { Text("${it.month}: ${it.completed} of ${it.total}") }
        }
        InsightsSection("Habit consistency (last 31 days)") {
            val points = state.habitConsistencyData
            // The floor of 1 keeps the scaling below from dividing by zero when every count is 0;
            // in that case every bar has zero height.
            val maxCount = maxOf(1, points.maxOfOrNull { it.count } ?: 0)
            // The color is read here because the Canvas draw lambda is not composable and can't
            // read MaterialTheme.
            val barColor = MaterialTheme.colorScheme.primary
            Canvas(modifier = Modifier.fillMaxWidth().height(80.dp)) {
                if (points.isEmpty()) return@Canvas
                // Each point gets an equal slice of the width, and its bar fills the middle 80% of
                // that slice. For example, 31 points on a 310 px canvas give 10 px slices with 8
                // px bars starting 1 px in.
                val barWidth = size.width / points.size
                points.forEachIndexed { index, point ->
                    val barHeight = size.height * point.count / maxCount
                    // Bars grow up from the bottom edge, with height scaled against the largest
                    // count. With maxCount 6, a count of 3 fills half of the 80 dp height.
                    drawRect(
                        color = barColor,
                        topLeft = Offset(index * barWidth + barWidth * 0.1f, size.height - barHeight),
                        size = Size(barWidth * 0.8f, barHeight)
                    )
                }
            }
            // Counts the points whose count is above 0 and shows them against the total number of
            // points.
            Text("Days with habit progress: ${points.count { it.count > 0 }} of ${points.size}")
        }
        InsightsSection("Categories") {
            if (state.categoryBreakdown.isEmpty()) Text("No categories yet")
            state.categoryBreakdown.forEach { (category, count) -> Text("$category: $count") }
        }
    }
}

/**
 * Wraps a title and the given content in a full-width card with 16 dp padding and 4 dp between
 * rows.
 */
@Composable
private fun InsightsSection(title: String, content: @Composable () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            content()
        }
    }
}
