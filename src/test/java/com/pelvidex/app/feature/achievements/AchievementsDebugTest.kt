package com.pelvidex.app.feature.achievements

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelvidex.app.MainActivity
import com.pelvidex.app.data.model.Achievement
import com.pelvidex.app.feature.achievements.viewmodel.AchievementsViewModel
import java.time.LocalDate
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w320dp-h800dp")
class AchievementsDebugTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun debug() {
        rule.onNode(hasText("Achievements") and hasClickAction()).performClick()
        rule.waitUntil(5000) { rule.onAllNodes(hasText("Maybe Later")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Maybe Later").performClick()
        ViewModelProvider(rule.activity)[AchievementsViewModel::class.java].addOrUpdateAchievement(Achievement(title = "Run", date = LocalDate.now()))
        rule.waitUntil(5000) { rule.onAllNodes(hasText("Run")).fetchSemanticsNodes().isNotEmpty() }
        val main = Thread.currentThread()
        Thread {
            Thread.sleep(40000)
            repeat(6) { Thread.sleep(1500); println("DBG STACK\n" + main.stackTrace.map { it.toString() }.filter { "androidx" in it || "pelvidex" in it }.take(70).joinToString("\n")) }
        }.apply { isDaemon = true }.start()
        rule.onNodeWithText("Run").performClick()
        println("DBG A idle: " + rule.onAllNodes(hasText("Reflection")).fetchSemanticsNodes().size)
        rule.onNode(hasSetTextAction()).performTextInput("Felt")
        println("DBG B idle: " + rule.onAllNodes(hasText("Add Reflection")).fetchSemanticsNodes().size)
        repeat(5) { rule.mainClock.advanceTimeBy(1000) }
        println("DBG focused: " + rule.onAllNodes(isFocused()).fetchSemanticsNodes().map { it.config })
        println("DBG tree: " + rule.onAllNodes(isRoot()).fetchSemanticsNodes().size)
        println(rule.onAllNodes(isRoot())[1].printToString())
        rule.mainClock.autoAdvance = true
        println("DBG idle? start")
        rule.waitForIdle()
        println("DBG idle? done")
    }
}
