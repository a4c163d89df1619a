/*
 * Opens the Pomodoro tab before each test and drives the timer by moving Robolectric's main-looper
 * clock forward, so a countdown of minutes passes without real waiting. Timer and history text is
 * matched by substring, because rows such as "15 min · In progress" may carry a session title
 * before them. The tests cover pause and stop, a session running to zero, a session cut off by
 * destroying the activity, and the premium-only duration prompt.
 */
package com.pelvidex.app.feature.pomodoro

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.pelvidex.app.MainActivity
import java.time.Duration
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PomodoroTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun openPomodoro() {
        compose.onNodeWithText("Pomodoro").performClick()
    }

    private fun waitFor(vararg texts: String) = texts.forEach { text ->
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
        }
    }

    private fun click(text: String) {
        // `performScrollTo` brings the button into view first and fails if the node has no
        // scrollable ancestor.
        compose.onNodeWithText(text).performScrollTo().performClick()
    }

    private fun advance(seconds: Long) {
        // `idleFor` moves the looper clock forward and runs every task that falls due within that
        // span, including the timer's ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        compose.waitForIdle()
    }

    @Test
    fun countsDownPausesIntoHistoryAndStopRecordsCancelled() {
        click("15m")
        click("Start")
        waitFor("15 min · In progress")
        advance(3)
        // Worked example: three seconds after starting 15:00, the display shows 14:57, which
        // contains "14:5".
        waitFor("14:5")
        click("Pause")
        waitFor("15 min · Paused")
        // The exact paused text is captured, so the check after five more seconds shows the
        // display did not move.
        val pausedAt = compose.onNodeWithText("14:5", substring = true).fetchSemanticsNode().config[Text]
        advance(5)
        compose.onNodeWithText(pausedAt.single().text).assertExists()
        click("Start")
        advance(2)
        click("Stop")
        // Stop resets the display to the full 15:00 and records the session as cancelled, not
        // completed.
        waitFor("15:00", "15 min · Cancelled")
        compose.onNodeWithText("Completed today: 0").assertExists()
    }

    @Test
    fun sessionRunToZeroIsCompletedCountedAndClearable() {
        click("Start")
        waitFor("5 min · In progress")
        // Each poll moves the clock ten seconds. The five-minute default therefore needs about
        // thirty polls to reach zero.
        compose.waitUntil(10_000) {
            advance(10)
            compose.onAllNodesWithText("Session complete!").fetchSemanticsNodes().isNotEmpty()
        }
        waitFor("5 min · Completed", "Completed today: 1", "Focus minutes today: 5")
        click("Clear history")
        waitFor("No sessions yet", "Completed today: 0")
    }

    @Test
    fun sessionRunningWhenTheAppClosesIsStoredCancelled() {
        compose.onNodeWithText("Session title").performTextInput("Essay")
        click("Start")
        advance(30)
        waitFor("Essay · 5 min · In progress")
        // Finishing the activity clears its view models; the next start reads the stored history.
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        // The new activity is expected to read the stored history, in which the interrupted
        // session now shows as cancelled with the timer back at 05:00.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Pomodoro").performClick()
            waitFor("Essay · 5 min · Cancelled")
            compose.onNodeWithText("05:00").assertExists()
        }
    }

    @Test
    fun premiumDurationOnFreeTierOpensPromptAndKeepsDuration() {
        // 30m is a premium duration. On the free tier it opens a prompt and does not change the
        // selected duration.
        click("30m")
        waitFor("Premium duration")
        compose.onNodeWithText("Not now").performClick()
        compose.onNodeWithText("Premium duration").assertDoesNotExist()
        compose.onNodeWithText("05:00").assertExists()
    }
}
