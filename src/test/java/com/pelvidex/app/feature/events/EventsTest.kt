/*
 * Drives the Events tab of MainActivity covering the full event flow. The tests go through wizard
 * validation, the three-event free-plan cap, the detail screen's countdown and status, edit, the
 * reminder toggle, both share paths and delete. Items may lie below the fold of a lazy list, so
 * `scrollTo` retries until the list can scroll to them. `nextChooser` pulls share intents from the
 * intents the application shadow has recorded, one per call and in order. `addEvent` does not wait
 * for its result, so each caller waits or scrolls to the new title.
 */
package com.pelvidex.app.feature.events

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.pelvidex.app.MainActivity
import com.pelvidex.app.data.model.Event
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = compose.waitUntil(5000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    // Scrolls the screen's lazy list to the text, which may lie below the fold.
    private fun scrollTo(text: String) = compose.waitUntil(5000) {
        // `performScrollToNode` throws while no item matches, and `onNode` throws unless exactly
        // one scrollable node exists. `runCatching` turns either failure into `false`, so the poll
        // retries.
        runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }.isSuccess
    }

    /**
     * Only a title is entered; Next and then Save are expected to store the event with the
     * remaining defaults.
     */
    private fun addEvent(title: String) {
        compose.onNodeWithContentDescription("Add event").performClick()
        compose.onNodeWithText("Title").performTextInput(title)
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Save").performClick()
    }

    private fun nextChooser(): Intent {
        val app = shadowOf(compose.activity.application)
        // The main looper is idled on each poll so that posted work, which may start the activity,
        // runs. `peekNextStartedActivity` only looks at the queue and leaves the intent in place.
        compose.waitUntil(5000) { shadowOf(Looper.getMainLooper()).idle(); app.peekNextStartedActivity() != null }
        // Unlike the peek, this call removes the intent, so a second `nextChooser` returns the
        // next share.
        val chooser = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun wizardCreatesEventsRefusesEmptyTitleAndAFourthOnFreeTierPromptsPremium() {
        compose.onNodeWithText("Events").performClick()
        compose.onNodeWithContentDescription("Add event").performClick()
        // Next with an empty title must show the error instead of advancing.
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Title cannot be empty").assertExists()
        compose.onNodeWithText("Cancel").performClick()

        for (title in listOf("Concert", "Wedding", "Marathon")) {
            addEvent(title)
            // Each event is confirmed in the list before the next add, so the fourth add runs
            // against three stored events.
            scrollTo(title)
        }
        // The fourth event on the free plan is refused with the upgrade message below.
        addEvent("Holiday")
        waitFor("The free plan holds up to 3 goals and 3 events. Upgrade to add more.")
    }

    @Test
    fun detailShowsCountdownAndStatusThenEditsRemindsSharesAndDeletes() {
        val viewModel = ViewModelProvider(compose.activity)[TrackerViewModel::class.java]
        // The event is added through the view model on the UI thread, dated five days ahead. The
        // detail screen then shows "⚡ 5 days left".
        compose.runOnUiThread { viewModel.addEvent(Event(title = "Trip", date = LocalDate.now().plusDays(5))) }
        compose.onNodeWithText("Events").performClick()
        scrollTo("Trip")
        compose.onNodeWithText("Trip").performClick()
        scrollTo("⚡ 5 days left")
        scrollTo("Soon")

        compose.onNodeWithContentDescription("Event Actions").performClick()
        compose.onNodeWithContentDescription("Edit Event").performClick()
        // `performTextInput` appends to existing text, so the field is cleared first.
        compose.onNodeWithText("Title").performTextClearance()
        compose.onNodeWithText("Title").performTextInput("Road Trip")
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Save").performClick()
        scrollTo("Road Trip")

        compose.onNodeWithContentDescription("Event Summary").performClick()
        // Adding a reminder flips the button to "Remove Reminder". After the dialog closes, the
        // detail shows "Reminder: 1 Day Before".
        compose.onNodeWithText("Add Reminder").performClick()
        waitFor("Remove Reminder")
        compose.onNodeWithText("Share").performClick()
        // A share from the summary sends text containing the edited title.
        assertTrue(nextChooser().getStringExtra(Intent.EXTRA_TEXT)!!.contains("Road Trip"))
        compose.onNodeWithText("Close").performClick()
        scrollTo("Reminder: 1 Day Before")

        compose.onNodeWithContentDescription("Event Actions").performClick()
        compose.onNodeWithContentDescription("Share Event").performClick()
        val share = nextChooser()
        // A share from the actions menu also attaches a stream whose URI authority is the app's
        // FileProvider.
        assertEquals("com.pelvidex.app.fileprovider", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Road Trip"))

        compose.onNodeWithContentDescription("Event Actions").performClick()
        compose.onNodeWithContentDescription("Delete Event").performClick()
        // After deleting the only event, the list falls back to its empty message.
        scrollTo("No events yet")
        compose.onNodeWithText("Road Trip").assertDoesNotExist()
    }
}
