/*
 * Robolectric Compose tests that drive the goal detail screen inside MainActivity. Before each
 * test, the setup installs a test WorkManager and adds a "Pushups" goal with a target of 100 reps
 * through the activity's TrackerViewModel. It then opens that goal's card and waits for the detail
 * screen's "Mark Complete" button. The tests then exercise logging, editing, completing,
 * reactivating and deleting the goal, and read the results back as on-screen text and selection
 * state.
 */
package com.pelvidex.app.feature.tracker

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.pelvidex.app.MainActivity
import com.pelvidex.app.PelviDexApplication
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoalDetailScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Day cells are tagged with LocalDate.toString(), the ISO year-month-day form, so these values
     * locate today's and yesterday's cells.
     */
    private val today = LocalDate.now()
    private val yesterday = today.minusDays(1)

    @Before
    fun openGoal() {
        val app = compose.activity.application as PelviDexApplication
        // WorkManager is replaced before any goal is added; with SynchronousExecutor, any work the
        // app enqueues runs on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build()
        )
        // The goal is added through the activity-scoped view model instead of the creation wizard,
        // so each test starts directly on the detail screen.
        ViewModelProvider(compose.activity)[TrackerViewModel::class.java]
            .addGoal(Goal(title = "Pushups", target = 100, unit = "reps", frequency = "Daily"))
        waitFor(hasText("Pushups"))
        compose.onNodeWithText("Pushups").performClick()
        waitFor(hasText("Mark Complete"))
    }

    /**
     * Polls the semantics tree for up to 10 seconds until the presence of a matching node equals
     * present; present = false waits for the node to disappear. waitUntil throws if time runs out.
     */
    private fun waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }

    /**
     * Both texts must belong to one node; for example, stat("Total", "5") needs a single stat
     * element showing the label and the value together.
     */
    private fun stat(label: String, value: String) = waitFor(hasText(label) and hasText(value))

    private fun submitUnits(units: String) {
        // The replacement clears the field first, so a rejected "abc" does not prefix the next
        // attempt.
        compose.onNodeWithText("Units completed (reps)").performTextReplacement(units)
        compose.onNodeWithText("Save").performClick()
    }

    /**
     * Dismisses the "Awesome!" confirmation with Continue so the next step starts on the detail
     * screen.
     */
    private fun logUnits(units: String) {
        waitFor(hasText("Units completed (reps)"))
        submitUnits(units)
        waitFor(hasText("Awesome!"))
        compose.onNodeWithText("Continue").performClick()
    }

    @Test
    fun logsTodayAndEarlierDayRefusesBadUnitsAndEditsUnits() {
        compose.onNodeWithText("Log Progress").performClick()
        waitFor(hasText("Units completed (reps)"))
        // The empty string and "abc" each keep the dialog open with the whole-number error, and
        // nothing is logged.
        for (bad in listOf("", "abc")) {
            submitUnits(bad)
            compose.onNodeWithText("Enter a whole number of units").assertExists()
        }
        submitUnits("3")
        waitFor(hasText("Awesome!"))
        compose.onNodeWithText("Continue").performClick()
        waitFor(hasText("Logged!"))
        compose.onNodeWithTag(today.toString()).assertIsSelected()
        stat("Current Streak", "1")

        compose.onNodeWithText("Heatmap").performClick()
        // Yesterday starts unselected, and tapping it opens the same units dialog for that earlier
        // day.
        compose.onNodeWithTag(yesterday.toString()).assertIsNotSelected().performClick()
        logUnits("2")
        // 3 units today plus 2 yesterday gives a total of 5.
        stat("Total", "5")
        compose.onNodeWithTag(yesterday.toString()).assertIsSelected()
        compose.onNodeWithTag(today.toString()).assertIsSelected()
        // Two consecutive logged days raise both the current and the best streak to 2.
        stat("Current Streak", "2")
        stat("Best Streak", "2")

        // A day that already has an entry opens "Edit Progress"; saving 4 replaces the 2, so the
        // total is 3 + 4 = 7 rather than 9.
        compose.onNodeWithTag(yesterday.toString()).performClick()
        waitFor(hasText("Edit Progress"))
        logUnits("4")
        stat("Total", "7")
    }

    @Test
    fun completedGoalIsFilledToItsTargetAndCountedInItsMonth() {
        compose.onNodeWithText("Mark Complete").performScrollTo().performClick()
        waitFor(hasText("🎉 Goal Completed!"))
        compose.onNodeWithText("Continue").performClick()
        // Completing the goal fills it to its target, shown as 100 / 100.
        waitFor(hasText("100 / 100 reps"))
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor(hasText("Insights"))
        compose.onNodeWithText("Insights").performClick()
        // The expected label is the current month in "MMM yy" form followed by ": 1 of 1", because
        // this goal is the only one.
        waitFor(hasText(YearMonth.now().format(DateTimeFormatter.ofPattern("MMM yy")) + ": 1 of 1"))
    }

    @Test
    fun completesReactivatesAndDeletesGoal() {
        compose.onNodeWithText("Mark Complete").performScrollTo().performClick()
        waitFor(hasText("🎉 Goal Completed!"))
        compose.onNodeWithText("Continue").performClick()
        compose.onNodeWithText("✅ Completed").assertExists()
        compose.onNodeWithText("Set Active Again").performScrollTo().performClick()
        waitFor(hasText("🚀 Goal Reactivated!"))
        compose.onNodeWithText("Continue").performClick()
        waitFor(hasText("Mark Complete"))

        compose.onNodeWithContentDescription("Delete Goal").performClick()
        compose.onNodeWithText("Delete").performClick()
        // The goal must vanish from the list before the test checks that the tracker screen is
        // showing again.
        waitFor(hasText("Pushups"), present = false)
        waitFor(hasText("Tracker"))
    }
}
