package com.pelvidex.app.feature.events

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.pelvidex.app.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class EventsTallDebugTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun t() {
        println("DBG 0"); compose.waitForIdle()
        println("DBG 1"); compose.onNodeWithText("Events").performClick()
        println("DBG 2"); compose.waitForIdle()
        println("DBG 3"); compose.onNodeWithContentDescription("Add event").performClick()
        println("DBG 4"); compose.waitForIdle()
        println("DBG 5")
    }
}
