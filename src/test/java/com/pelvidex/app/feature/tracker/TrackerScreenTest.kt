/*
 * Robolectric Compose tests of the tracker screen, run in MainActivity on a 360×800 dp display.
 * Setup installs a test WorkManager and keeps the activity's TrackerViewModel in vm. Tests either
 * drive the goal wizard through the UI or seed goals, entries and events through vm or
 * vm.repository. They then assert on visible text, content descriptions, vm.uiState or scheduled
 * work. The tests cover title validation, goal cards, reminder scheduling, logging by tapping a
 * day, streak resets, the events tab and the free-tier goal limit.
 */
package com.pelvidex.app.feature.tracker

import android.Manifest
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.pelvidex.app.MainActivity
import com.pelvidex.app.PelviDexApplication
import com.pelvidex.app.data.model.Event
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.ProgressDate
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class TrackerScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    private lateinit var vm: TrackerViewModel

    @Before
    fun setUp() {
        val app = compose.activity.application as PelviDexApplication
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build()
        )
        // Fetched after WorkManager is initialised, so reminder work from the UI goes to the test
        // instance that goalSavedWithReminderSchedulesIt queries.
        vm = ViewModelProvider(compose.activity)[TrackerViewModel::class.java]
    }

    private fun waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }

    // The view model's state is collected on the main looper, which runs only while the test idles it.
    private fun waitState(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }

    /**
     * Scrolls first because wizard buttons can fall below the 800 dp screen height.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Walks the wizard as a habit: name, the Habit type, a description, an optional reminder, and
     * then Create. It returns once the wizard title is gone, even if a premium prompt has appeared
     * instead.
     */
    private fun createHabit(title: String, remind: Boolean = false) {
        compose.onNodeWithContentDescription("Add goal").performClick()
        waitFor(hasText("Goal name"))
        compose.onNodeWithText("Goal name").performTextInput(title)
        click("Next")
        click("🔁 Habit")
        click("Next")
        compose.onNodeWithText("Describe your habit").performTextInput("Every day")
        click("Next")
        if (remind) click("Remind me")
        click("Create Goal")
        waitFor(hasText("Create Your Goal"), present = false)
    }

    @Test
    fun wizardRefusesEmptyTitleAndCreatesGoalCards() {
        click("Create a goal")
        waitFor(hasText("Goal name"))
        click("Next")
        // A blank name shows an error and the wizard stays on its first step, which the question
        // text confirms.
        waitFor(hasText("Please give your goal a name"))
        compose.onNodeWithText("What do you want to achieve?").assertExists()
        compose.onNodeWithText("⭐").performClick()
        click("📚")
        compose.onNodeWithText("Goal name").performTextInput("Read")
        click("Next")
        click("🎯 Target")
        click("Next")
        compose.onNodeWithText("Target").performTextInput("12")
        compose.onNodeWithText("Unit (e.g. books, km)").performTextInput("books")
        click("Next")
        click("Create Goal")
        waitFor(hasText("Create Your Goal"), present = false)
        createHabit("Meditate")
        // Each card shows its icon and title; the target goal shows "0 / 12 books" and the habit
        // shows "Daily habit".
        for (text in listOf("📚", "Read", "0 / 12 books", "⭐", "Meditate", "Daily habit")) waitFor(hasText(text))
        assertEquals(2, vm.uiState.value.totalGoals)
    }

    @Test
    fun goalSavedWithReminderSchedulesIt() {
        val app = compose.activity.application
        // POST_NOTIFICATIONS is granted on the Robolectric shadow before the wizard runs with
        // "Remind me" ticked.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        createHabit("Walk", remind = true)
        waitState { vm.uiState.value.goals.size == 1 }
        val goal = vm.uiState.value.goals.single()
        // No time was picked in the wizard, and the saved reminder hour is 9.
        assertEquals(9, goal.reminderHour)
        // Reminder work is unique per goal under "goal_reminder_" plus the goal id, and exactly
        // one such item must be waiting.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("goal_reminder_${goal.id}").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }

    @Test
    fun tappingADayOnAGoalCardLogsProgressForThatDay() {
        vm.addGoal(Goal(title = "Stretch", isHabitual = true, frequency = "Daily"))
        // Day cells are described by the date in "EEE d MMM" form in the default locale; after
        // saving, ", logged" is appended.
        val day = LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("EEE d MMM"))
        waitFor(hasContentDescription(day))
        compose.onNodeWithContentDescription(day).performClick()
        waitFor(hasText("Log Progress"))
        compose.onNodeWithText("Save").performClick()
        waitFor(hasContentDescription("$day, logged"))
    }

    @Test
    fun removingAHabitsOnlyEntryEndsItsStreak() {
        vm.addGoal(Goal(title = "Plank", isHabitual = true, frequency = "Daily", trackStreaks = true))
        val day = LocalDate.now().format(DateTimeFormatter.ofPattern("EEE d MMM"))
        waitFor(hasContentDescription(day))
        compose.onNodeWithContentDescription(day).performClick()
        waitFor(hasText("Log Progress"))
        compose.onNodeWithText("Save").performClick()
        // hasText matches whole texts, so waiting for exactly "Daily habit" below confirms that
        // the "· 🔥 1" suffix is gone after tapping the logged day.
        waitFor(hasText("Daily habit · 🔥 1"))
        compose.onNodeWithContentDescription("$day, logged").performClick()
        waitFor(hasText("Daily habit"))
        compose.onNodeWithText("Insights").performClick()
        waitFor(hasText("Active streaks: 0"))
    }

    @Test
    fun streakThatEndedDaysAgoIsResetToZero() {
        val today = LocalDate.now()
        // The repository is used directly because its insert calls need a coroutine. The goal is
        // stored with streak 3, but its latest entry is three days old.
        runBlocking {
            val id = vm.repository.insertGoal(Goal(title = "Squats", isHabitual = true, frequency = "Daily", trackStreaks = true, streak = 3))
            for (daysAgo in 3L..5L) vm.repository.insertProgressDate(ProgressDate(goalId = id.toInt(), date = today.minusDays(daysAgo), unitsCompleted = 1))
        }
        // The view model must lower the stored streak to 0, and the card shows no flame.
        waitState { vm.uiState.value.goals.singleOrNull()?.streak == 0 }
        waitFor(hasText("Daily habit"))
    }

    @Test
    fun eventsTabShowsEmptyStateThenTheList() {
        click("Events")
        waitFor(hasText("No events yet"))
        // The event is five days ahead, so it counts as one upcoming event.
        vm.addEvent(Event(title = "Concert", date = LocalDate.now().plusDays(5)))
        waitFor(hasText("Concert"))
        assertEquals(1, vm.uiState.value.upcomingEventsCount)
    }

    @Test
    fun fourthGoalOnFreeTierOpensPremiumPrompt() {
        // Three goals are seeded through vm first; after the wizard's fourth goal, dismissing the
        // premium prompt leaves the count at 3.
        listOf("One", "Two", "Three").forEach { vm.addGoal(Goal(title = it)) }
        waitState { vm.uiState.value.goals.size == 3 }
        createHabit("Fourth")
        waitFor(hasText("Upgrade to Premium"))
        compose.onNodeWithText("Not now").performClick()
        waitFor(hasText("Upgrade to Premium"), present = false)
        assertEquals(3, vm.uiState.value.goals.size)
    }
}
