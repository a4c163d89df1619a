/*
 * Builds the focus timer screen on PomodoroViewModel's uiState. It shows a title field, a duration
 * choice, a countdown, timer controls, today's figures, session history and a premium prompt.
 * Every control calls straight into the view model and the screen redraws from the next state, so
 * no timer logic is kept here. The premium dialog appears whenever showPremiumPrompt is set in the
 * state, and its Upgrade button leads to the purchase route.
 */
package com.pelvidex.app.feature.pomodoro.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.pelvidex.app.feature.pomodoro.viewmodel.PomodoroViewModel
import com.pelvidex.app.navigation.Screen

@Composable
fun PomodoroScreen(
    navController: NavController,
    navigationPadding: PaddingValues = PaddingValues(0.dp),
    viewModel: PomodoroViewModel = hiltViewModel()
) {
    // uiState is passed on to DurationSelector as a State, while state is this composition's
    // snapshot, used by the rest of the screen.
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(navigationPadding)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Focus Timer", style = MaterialTheme.typography.headlineMedium)
        OutlinedTextField(
            value = state.sessionTitle,
            onValueChange = viewModel::setSessionTitle,
            label = { Text("Session title") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        DurationSelector(viewModel, uiState)()
        // Minutes and seconds come from integer division and remainder, so 125 seconds shows
        // 02:05. %02d only sets a minimum width, so 6000 seconds shows 100:00.
        Text(
            "%02d:%02d".format(state.remainingSeconds / 60, state.remainingSeconds % 60),
            style = MaterialTheme.typography.displayLarge
        )
        if (state.isSessionCompleted) Text("Session complete!")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One button both starts and pauses, with its label following isRunning.
            Button(onClick = viewModel::toggleTimer) { Text(if (state.isRunning) "Pause" else "Start") }
            OutlinedButton(onClick = viewModel::stopTimer) { Text("Stop") }
            OutlinedButton(onClick = viewModel::resetTimer) { Text("Reset") }
        }
        // Starts a 5 minute session under whatever title is typed at that moment.
        TextButton(onClick = { viewModel.startQuickSession(5, state.sessionTitle) }) {
            Text("Quick 5 min session")
        }
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("Today", style = MaterialTheme.typography.titleMedium)
                Text("Completed today: ${state.completedSessionsToday}")
                Text("Focus minutes today: ${state.totalFocusTimeToday}")
                Text("Longest streak: ${state.longestStreakDays} days")
                // These figures come from getDetailedStats on each recomposition of this block and
                // are looked up by key. The weekly average keeps one decimal. Consistency is a
                // fraction, so 0.8 shows as 80%.
                if (state.isPremium) {
                    val stats = viewModel.getDetailedStats()
                    Text("Weekly average: ${"%.1f".format(stats["weeklyAverage"])} sessions/day")
                    Text("Longest session: ${stats["longestSession"]} min")
                    // The hour is printed with :00 appended, so 14 shows as 14:00.
                    Text("Most productive hour: ${stats["favoriteTimeSlot"]}:00")
                    Text("Consistency: ${"%.0f".format((stats["consistency"] as Double) * 100)}%")
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Session history", style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            // Disabled while the history is empty, so clearing is offered only when there is
            // something to clear.
            TextButton(onClick = viewModel::clearSessionHistory, enabled = state.sessions.isNotEmpty()) {
                Text("Clear history")
            }
        }
        if (state.sessions.isEmpty()) Text("No sessions yet")
        // Each session shows its title, whole minutes and status. The status label is built from
        // the enum name: lowercased, with underscores turned to spaces and the first letter
        // capitalized, so TWO_WORDS reads Two words.
        state.sessions.forEach { session ->
            val status = session.status.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
            // Minutes use integer division, so 90 seconds shows as 1 min.
            Text(
                "${session.title} · ${session.durationSeconds / 60} min · $status",
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    // The dialog is drawn outside the Column so it sits over the whole screen. Both buttons and an
    // outside tap clear the prompt through dismissPremiumPrompt, and Upgrade clears it before
    // navigating to the purchase route.
    if (state.showPremiumPrompt) {
        AlertDialog(
            onDismissRequest = viewModel::dismissPremiumPrompt,
            title = { Text("Premium duration") },
            text = { Text("30, 45 and 60 minute sessions come with Premium.") },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.dismissPremiumPrompt()
                    navController.navigate(Screen.Purchase.route)
                }) { Text("Upgrade") }
            },
            dismissButton = { TextButton(onClick = viewModel::dismissPremiumPrompt) { Text("Not now") } }
        )
    }
}
