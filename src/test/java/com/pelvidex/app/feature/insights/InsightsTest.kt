/*
 * Seeds TrackerViewModel with three goals, one of them a daily habit built up to a three-day
 * streak, plus two events. It then checks the figures shown on the Insights tab, and a second test
 * checks the zero values and empty-state text. Every view model call is asynchronous, so each step
 * waits on the emitted UI state before the next one reads it. `waitFor` checks the given texts one
 * after another, allowing up to ten seconds for each.
 */
package com.pelvidex.app.feature.insights

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.pelvidex.app.MainActivity
import com.pelvidex.app.data.model.Event
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.feature.goals.ui.components.ProgressSubmission
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import java.time.LocalDate
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InsightsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun waitFor(vararg texts: String) = texts.forEach { text ->
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun waitState(condition: () -> Boolean) = compose.waitUntil(10_000) {
        // Idling first lets queued coroutines and recompositions finish before the state is read.
        compose.waitForIdle()
        condition()
    }

    @Test
    fun showsGoalHabitAndEventStatistics() {
        val tracker = ViewModelProvider(compose.activity)[TrackerViewModel::class.java]
        val today = LocalDate.now()
        tracker.addGoal(Goal(title = "Read"))
        tracker.addGoal(Goal(title = "Walk", isHabitual = true, trackStreaks = true, frequency = "Daily"))
        tracker.addGoal(Goal(title = "Save"))
        tracker.addEvent(Event(title = "Meet", date = today))
        tracker.addEvent(Event(title = "Trip", date = today.plusDays(3)))
        // Goals get their ids only once stored, so marking one complete has to wait for all three
        // to be loaded.
        waitState { tracker.uiState.value.goals.size == 3 }
        tracker.markGoalComplete(tracker.uiState.value.goals.first { it.title == "Read" })
        // Newest day first, so each submission's last write raises the streak to n.
        for (n in 1..3) {
            // The habit is re-read on every pass so that each submission receives the latest
            // stored goal, including the streak from the previous pass.
            val habit = tracker.uiState.value.goals.first { it.isHabitual }
            // n = 1, 2 and 3 give today, yesterday and two days ago.
            tracker.submitProgress(habit, ProgressSubmission(1, null, today.minusDays(n - 1L), n == 1))
            waitState { tracker.uiState.value.goals.first { it.isHabitual }.streak == n }
        }
        compose.onNodeWithText("Insights").performClick()
        // Worked figures: one of three goals completed gives 33%. The events dated today and in
        // three days count as one today and one in the next seven days, so today's event is not
        // counted again there.
        waitFor(
            "Total goals: 3", "Completed goals: 1", "Completion rate: 33%", "Habits: 1",
            "Active streaks: 1", "Longest streak: 3 days", "Walk: 3 days", "Events today: 1",
            "Events in the next 7 days: 1", "Days with habit progress: 3 of 31"
        )
    }

    @Test
    fun showsZerosWithoutData() {
        compose.onNodeWithText("Insights").performClick()
        waitFor(
            "Total goals: 0", "Completed goals: 0", "Completion rate: 0%", "Longest streak: 0 days",
            "Events today: 0", "Days with habit progress: 0 of 31", "No completed goals yet"
        )
    }
}
