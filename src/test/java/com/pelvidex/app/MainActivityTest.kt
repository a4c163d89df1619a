/*
 * Robolectric UI tests that launch MainActivity. The first test clicks through the bottom bar,
 * checking that each item becomes selected and that its screen shows a known text, waiting for
 * text that depends on a database query. The second test stores a goal through the app's
 * repository and launches with a goalId extra, expecting that goal's screen instead of the
 * tracker.
 */
package com.pelvidex.app

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelvidex.app.data.model.Goal
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startsOnTrackerAndEachBarItemShowsItsScreen() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // Adding isSelectable matches only the bar item, not other nodes that show the same
            // text.
            compose.onNode(hasText("Tracker") and isSelectable()).assertIsSelected()
            compose.onNodeWithText("Goals").assertIsDisplayed()
            // Each pair is a bar item and a text its screen must show. The tour ends on Tracker,
            // so returning to the start screen is checked as well. "Total goals: 0" expects no
            // goals to be stored in this test.
            val screens = listOf(
                "Insights" to "Total goals: 0", "Pomodoro" to "Focus Timer",
                "Achievements" to "Celebrate Your Wins 🎉", "Settings" to "Event notifications", "Tracker" to "Events"
            )
            for ((item, shown) in screens) {
                compose.onNode(hasText(item) and isSelectable()).performClick()
                compose.waitForIdle()
                // Selection is checked after waitForIdle so the click has been applied.
                compose.onNode(hasText(item) and isSelectable()).assertIsSelected()
                // Screens that read Room show their text once the query has answered
                compose.waitUntil(10_000) { compose.onAllNodesWithText(shown).fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithText(shown).assertIsDisplayed()
            }
        }
    }

    @Test
    fun goalIdExtraOfANotificationOpensThatGoal() {
        val app = ApplicationProvider.getApplicationContext<PelviDexApplication>()
        // The repository is taken from a BootReceiver after onReceive has run with a non-boot
        // intent.
        val repository = BootReceiver().apply { onReceive(app, Intent("test")) }.repository
        // insertGoal returns the new row id as a Long, and the extra expects an Int.
        val id = runBlocking { repository.insertGoal(Goal(title = "Pelvic floor set", emoji = "💪")) }.toInt()
        val intent = Intent(app, MainActivity::class.java).putExtra("goalId", id)
        ActivityScenario.launch<MainActivity>(intent).use {
            compose.waitForIdle()
            // substring matching, with the first match taken, allows the title to appear inside
            // longer texts or in more than one node.
            compose.onAllNodesWithText("Pelvic floor set", substring = true).onFirst().assertIsDisplayed()
            // The Goals tab is part of the tracker screen, so its absence shows that the app
            // opened the goal instead.
            compose.onNodeWithText("Goals").assertDoesNotExist()
        }
    }
}
