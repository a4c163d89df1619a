/*
 * Checks that Settings choices survive a restart and drive their background work. Each
 * `inSettings` call launches a fresh MainActivity, opens the Settings tab and closes the activity
 * when its block ends. The theme, reminder frequency and event-notification switch must show the
 * same values after relaunch. Toggling the switch enqueues or cancels the unique work
 * "event_reminders", while "Daily" schedules periodic "achievement_reminder" work that posts its
 * notification. WorkManager is replaced before each test by a test instance with a synchronous
 * executor and the app's worker factory.
 */
package com.pelvidex.app.feature.settings

import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.WindowCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.pelvidex.app.MainActivity
import com.pelvidex.app.PelviDexApplication
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<PelviDexApplication>()

    @Before
    fun initWorkManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build()
        )
    }

    private fun await(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }

    private fun pending(name: String): WorkInfo? = WorkManager.getInstance(app)
        .getWorkInfosForUniqueWork(name).get().singleOrNull { !it.state.isFinished }

    private fun notificationsOn() = compose.onNodeWithText("Event notifications").fetchSemanticsNode()
        .config[SemanticsProperties.ToggleableState] == ToggleableState.On

    private fun selected(text: String) =
        compose.onNodeWithText(text).fetchSemanticsNode().config.getOrElse(SemanticsProperties.Selected) { false }

    private fun inSettings(block: (ActivityScenario<MainActivity>) -> Unit) = ActivityScenario.launch(MainActivity::class.java).use {
        compose.onNodeWithText("Settings").performClick()
        block(it)
    }

    @Test
    fun changedSettingsAreShownAgainAfterRestart() {
        // Declared outside the block so the switch value after the change can be compared after
        // the restart.
        var notifications = false
        inSettings {
            compose.onNodeWithText("Dark").performClick()
            compose.onNodeWithText("Monthly").performClick()
            // The switch is judged relative to its starting value, so the test holds whichever
            // default the app uses.
            val before = notificationsOn()
            compose.onNodeWithText("Event notifications").performClick()
            // All three changes must be visible before the theme is checked and the activity is
            // closed.
            await { notificationsOn() != before && selected("Dark") && selected("Monthly") }
            notifications = notificationsOn()
            // The app is redrawn dark: PelviDexTheme turns the light status bar appearance off
            it.onActivity { activity ->
                assertFalse(WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
            }
        }
        // The second launch is a new activity, so every value shown comes from stored settings.
        inSettings {
            await { selected("Dark") && selected("Monthly") && notificationsOn() == notifications }
        }
    }

    @Test
    fun eventNotificationSwitchCancelsOrEnqueuesTheEventReminder() = inSettings {
        // Two toggles bring the switch back to where it started. Each one must leave the work
        // pending exactly when the switch was turned on.
        repeat(2) {
            val before = notificationsOn()
            compose.onNodeWithText("Event notifications").performClick()
            await { notificationsOn() != before }
            await { (pending("event_reminders") != null) == !before }
        }
    }

    @Test
    fun dailyFrequencySchedulesAchievementReminderThatPostsItsNotification() = inSettings {
        compose.onNodeWithText("Daily").performClick()
        await {
            // The work must be periodic with a one-day interval. A null at any step keeps the poll
            // running.
            pending("achievement_reminder")?.periodicityInfo?.repeatIntervalMillis == TimeUnit.DAYS.toMillis(1)
        }
        // Marking the first period's delay as met runs the worker synchronously, and it is
        // expected to post the reminder below.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(pending("achievement_reminder")!!.id)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        await {
            manager.allNotifications.any {
                it.extras.getCharSequence(Notification.EXTRA_TEXT) == "Take a moment to record an achievement!"
            }
        }
    }
}
