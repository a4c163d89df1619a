/*
 * Drives the Achievements tab of MainActivity through the Compose test rule on a narrow 320x800dp
 * screen. The tests cover the one-time onboarding, the add and edit wizard, the filter chips,
 * search, the item actions, the share intent and the free-tier limit. The helpers find nodes by
 * their visible text and poll for up to 5 seconds, because the list changes only after the view
 * model has stored and re-emitted its data. `wizard` expects the form to be open already, so each
 * caller first reaches it through "Get Started", "Add New" or "Edit".
 */
package com.pelvidex.app.feature.achievements

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelvidex.app.MainActivity
import com.pelvidex.app.data.model.Achievement
import com.pelvidex.app.feature.achievements.viewmodel.AchievementsViewModel
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w320dp-h800dp")
class AchievementsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Matching text together with a click action picks the clickable tab over any plain text with
     * the same label. It still fails if more than one clickable node matches.
     */
    private fun tab(label: String) = rule.onNode(hasText(label) and hasClickAction()).performClick()

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    /**
     * Unlike `onNodeWithText`, which asserts that exactly one node matches, this only counts
     * matches and never throws, so it can serve as a polling condition.
     */
    private fun shows(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * With `present = false` it waits for the text to disappear. It throws after 5000 ms if the
     * state never matches.
     */
    private fun waitFor(text: String, present: Boolean = true) = rule.waitUntil(5_000) { shows(text) == present }

    /**
     * `hasText` also matches a field's label, so "Title" and "Category" find the empty fields. A
     * prefilled field is found by its value instead, as in the edit test. `performTextReplacement`
     * overwrites whatever the field already holds.
     */
    private fun wizard(title: String, category: String, milestone: Boolean = false) {
        rule.onNode(hasSetTextAction() and hasText("Title")).performTextReplacement(title)
        rule.onNode(hasSetTextAction() and hasText("Category")).performTextReplacement(category)
        // The wizard is expected to reach its Save step after exactly three Next clicks once the
        // title is valid.
        repeat(3) { click("Next") }
        if (milestone) click("This is a milestone")
        click("Save")
        // The caller must expect the saved title to show in the list, or the wizard call times
        // out.
        waitFor(title)
    }

    private fun openAndSkipOnboarding() {
        tab("Achievements")
        waitFor("Celebrate Your Wins 🎉")
        // "Maybe Later" dismisses onboarding without opening the wizard, so each caller still taps
        // "Add New".
        click("Maybe Later")
    }

    @Test
    fun onboardingOnceWizardListSearchAndFilter() {
        tab("Achievements")
        waitFor("Celebrate Your Wins 🎉")
        click("Get Started")
        // Pressing Next with an empty title must show the error and keep the wizard on its first
        // step, so Save is not yet reachable.
        click("Next")
        rule.onNodeWithText("Please enter a title").assertExists()
        rule.onNodeWithText("Save").assertDoesNotExist()
        wizard("Morning run", "Fit")
        click("Add New")
        wizard("Read a book", "Book", milestone = true)

        // The Milestones filter keeps only the second entry, which was saved with the milestone
        // box ticked.
        click("Milestones")
        waitFor("Morning run", present = false)
        rule.onNodeWithText("Read a book").assertExists()
        // The filter is reset before searching so that the result depends on the query alone.
        click("All")
        rule.onNodeWithContentDescription("Search").performClick()
        // Matching on `hasSetTextAction` alone assumes the search field is the only editable node
        // on screen. The query "run" matches "Morning run" but not "Read a book".
        rule.onNode(hasSetTextAction()).performTextInput("run")
        waitFor("Read a book", present = false)
        rule.onNodeWithText("Morning run").assertExists()

        tab("Tracker")
        tab("Achievements")
        // The absence check below runs once without polling, so the UI must be idle first. A
        // second visit must not show onboarding again.
        rule.waitForIdle()
        assertTrue(!shows("Celebrate Your Wins 🎉"))
    }

    @Test
    fun editMilestoneReflectionShareDelete() {
        openAndSkipOnboarding()
        click("Add New")
        wizard("Morning run", "Health")

        click("Morning run")
        click("Edit")
        // Edit must open the wizard prefilled, so a field holding the old title exists.
        rule.onNode(hasSetTextAction() and hasText("Morning run")).assertExists()
        wizard("Evening run", "Health")
        // The old title disappearing shows that the edit replaced the entry rather than adding a
        // second one.
        waitFor("Morning run", present = false)

        click("Evening run")
        click("Mark Milestone")
        // The milestone marker is checked through its content description, since it carries no
        // text.
        rule.waitUntil(5_000) { rule.onAllNodes(hasContentDescription("Milestone")).fetchSemanticsNodes().isNotEmpty() }

        click("Evening run")
        rule.onNode(hasSetTextAction() and hasText("Reflection")).performTextInput("Felt great")
        click("Add Reflection")
        rule.waitForIdle()
        // The entry is reopened to check that the reflection was stored and is shown in the
        // detail.
        click("Evening run")
        waitFor("Reflection: Felt great")

        click("Share")
        // `nextStartedActivity` returns the most recent recorded intent and removes it from the
        // shadow's queue. The chooser wraps the actual `ACTION_SEND` intent in `EXTRA_INTENT`.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Evening run"))

        click("Delete")
        waitFor("Evening run", present = false)
    }

    @Test
    fun categoryNamedLikeAFixedFilterGetsNoSecondChip() {
        openAndSkipOnboarding()
        click("Add New")
        wizard("Morning run", "Recent")
        click("Recent")
        rule.onNodeWithText("Morning run").assertExists()
    }

    @Test
    fun sixthAchievementOnFreeTierOpensPremiumPrompt() {
        openAndSkipOnboarding()
        // The five entries are added straight through the view model, bypassing the wizard. The
        // test relies on the screen observing this same activity-scoped instance.
        val viewModel = ViewModelProvider(rule.activity)[AchievementsViewModel::class.java]
        repeat(5) { viewModel.addOrUpdateAchievement(Achievement(title = "Win $it", date = LocalDate.now())) }
        // Reaching the limit opens the premium prompt on its own, before any further add.
        waitFor("Unlock Unlimited Achievements")
        click("Maybe Later")
        waitFor("Unlock Unlimited Achievements", present = false)
        click("Add New")
        waitFor("Unlock Unlimited Achievements")
        // With the limit reached, "Add New" shows the prompt instead of the wizard.
        rule.onNodeWithText("New Achievement").assertDoesNotExist()
    }
}
