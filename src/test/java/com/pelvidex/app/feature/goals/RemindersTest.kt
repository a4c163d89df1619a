/*
 * Checks the goal reminder pipeline end to end. A goal with a reminder gets unique work named
 * "goal_reminder_<id>", and running it through GoalReminderWorker posts a notification with "Mark
 * complete" and "Snooze" actions and enqueues the next occurrence. The snooze and complete
 * receivers act on that work, and BootReceiver re-enqueues reminders of active goals. Before each
 * test the real WorkManager is swapped for a test instance with a synchronous executor and the
 * app's worker factory, and the notification permission is granted. Reminders are set at the
 * current minute, so expected delays are checked within a window up to two minutes below the exact
 * value.
 */
package com.pelvidex.app.feature.goals

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.pelvidex.app.BootReceiver
import com.pelvidex.app.MainActivity
import com.pelvidex.app.PelviDexApplication
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.feature.goals.worker.GoalCompleteReceiver
import com.pelvidex.app.feature.goals.worker.GoalReminderWorker
import com.pelvidex.app.feature.goals.worker.GoalSnoozeReceiver
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import java.time.Duration
import java.time.LocalTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<PelviDexApplication>()
    /**
     * `lazy` delays creating the repository until first use in a test body, which falls after
     * `setUp` has installed the test WorkManager.
     */
    private val repository by lazy { BootReceiver().apply { onReceive(app, Intent()) }.repository }
    /**
     * A getter rather than a stored value, because a property initializer would run at
     * construction, before `setUp` installs the test instance.
     */
    private val workManager get() = WorkManager.getInstance(app)
    /**
     * Captured once per test instance, so every goal made here has its reminder at the same hour
     * and minute.
     */
    private val now = LocalTime.now()

    @Before
    fun setUp() {
        // With `SynchronousExecutor`, work runs on the calling thread as soon as its delay is
        // marked as met. `app.workerFactory` lets the application construct the workers.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build()
        )
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun await(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }

    private fun pending(name: String): WorkInfo? =
        workManager.getWorkInfosForUniqueWork(name).get().singleOrNull { it.state == WorkInfo.State.ENQUEUED }

    private fun assertDelay(work: WorkInfo?, expected: Duration) =
        assertTrue("${work?.initialDelayMillis}", work!!.initialDelayMillis in expected.minusMinutes(2).toMillis()..expected.toMillis())

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Runs the pending reminder of the goal and returns the notification it posts. */
    private fun runReminder(goalId: Int): Notification {
        // Marking the delay as met runs the worker synchronously through the test driver.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(pending("goal_reminder_$goalId")!!.id)
        await { notifications().isNotEmpty() }
        // `single` fails unless exactly one notification was posted.
        return notifications().single()
    }

    /**
     * The shadow exposes the intent the PendingIntent was created with, so its target and extras
     * can be checked without sending it.
     */
    private fun PendingIntent.intent() = shadowOf(this).savedIntent

    /** A weekly goal with its reminder at the current minute, made through the tracker. */
    private fun addGoalInApp(): Goal = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        val goal = Goal(title = "Stretch", reminder = true, reminderHour = now.hour, reminderMinute = now.minute, frequency = "Weekly")
        scenario.onActivity { ViewModelProvider(it)[TrackerViewModel::class.java].addGoal(goal) }
        await { runBlocking { repository.getAllGoals().first() }.isNotEmpty() }
        val saved = runBlocking { repository.getAllGoals().first().single() }
        await { pending("goal_reminder_${saved.id}") != null }
        saved
    }

    @Test
    fun reminderPostsNotificationWithActionsAndSchedulesTheNextOneAWeekLater() {
        val goal = addGoalInApp()
        val first = pending("goal_reminder_${goal.id}")
        assertDelay(first, Duration.ofDays(7))
        val notification = runReminder(goal.id)
        assertEquals("Time to work on your goal: Stretch!", notification.extras.getCharSequence(Notification.EXTRA_TEXT))
        assertEquals(listOf("Mark complete", "Snooze"), notification.actions.map { it.title.toString() })
        val next = pending("goal_reminder_${goal.id}")
        // Running the reminder enqueues a fresh request under the same unique name, so the id
        // changes while the delay is again about a week.
        assertNotEquals(first!!.id, next!!.id)
        assertDelay(next, Duration.ofDays(7))
        val tap = notification.contentIntent.intent()
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // Tapping the notification opens MainActivity with the goal's id in the "goalId" extra.
        assertEquals(goal.id, tap.getIntExtra("goalId", -1))
        ActivityScenario.launch<MainActivity>(tap).use {
            // Launching with that intent is expected to open the screen titled "Streaks &
            // Statistics".
            await { compose.onAllNodesWithText("Streaks & Statistics").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun snoozeEnqueuesAnHourLaterKeepsTheRegularTimeAndMarkCompleteCancelsBoth() {
        val goal = addGoalInApp()
        // The actions come back in the order asserted by the first test, so the destructuring
        // gives the complete intent first and the snooze intent second.
        val (complete, snooze) = runReminder(goal.id).actions.map { it.actionIntent.intent() }
        GoalSnoozeReceiver().onReceive(app, snooze)
        // Snooze enqueues separate work under the snooze name with a one-hour delay.
        assertDelay(pending("goal_reminder_snooze_${goal.id}"), Duration.ofHours(1))
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(pending("goal_reminder_snooze_${goal.id}")!!.id)
        await { pending("goal_reminder_snooze_${goal.id}") == null }
        // Running the snooze work leaves the regular weekly reminder in place.
        assertDelay(pending("goal_reminder_${goal.id}"), Duration.ofDays(7))
        GoalSnoozeReceiver().onReceive(app, snooze)
        // A second snooze is pending when Mark complete arrives. Complete must mark the goal done
        // and leave neither name with enqueued work.
        GoalCompleteReceiver().onReceive(app, complete)
        assertTrue(runBlocking { repository.getGoalById(goal.id)!!.isCompleted })
        assertNull(pending("goal_reminder_${goal.id}"))
        assertNull(pending("goal_reminder_snooze_${goal.id}"))
    }

    @Test
    fun reminderForCompletedOrMissingGoalPostsNothing() {
        val done = runBlocking {
            // `insertGoal` returns the new row id as a Long, which is converted to Int below.
            repository.insertGoal(Goal(title = "Done", isCompleted = true, reminder = true, reminderHour = 9, reminderMinute = 0))
        }
        // One id belongs to a completed goal and 99 to no stored goal. The worker is enqueued
        // directly with the same input keys the app uses.
        for (goalId in listOf(done.toInt(), 99)) {
            val request = OneTimeWorkRequestBuilder<GoalReminderWorker>()
                .setInputData(workDataOf("goalId" to goalId, "reminderHour" to 9, "reminderMinute" to 0)).build()
            workManager.enqueue(request)
            // `isFinished` covers success, failure and cancellation, so the loop waits for the run
            // whatever its outcome.
            await { workManager.getWorkInfoById(request.id).get()!!.state.isFinished }
        }
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun bootReenqueuesRemindersOfActiveGoalsWithTheirFrequency() {
        val (active, done) = runBlocking {
            // Two otherwise identical weekly goals are stored, the first active and the second
            // completed. Their ids are destructured in that order.
            listOf(false, true).map {
                repository.insertGoal(
                    Goal(title = "Walk", isCompleted = it, reminder = true, reminderHour = now.hour, reminderMinute = now.minute, frequency = "Weekly")
                ).toInt()
            }
        }
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // After boot, the active goal's reminder is enqueued with a delay just under one day.
        assertDelay(pending("goal_reminder_$active"), Duration.ofDays(1))
        // The completed goal gets no work at all under its name, not even finished work.
        assertTrue(workManager.getWorkInfosForUniqueWork("goal_reminder_$done").get().isEmpty())
        runReminder(active)
        // Once the boot-scheduled run is done, the next occurrence follows the weekly frequency.
        assertDelay(pending("goal_reminder_$active"), Duration.ofDays(7))
    }
}
