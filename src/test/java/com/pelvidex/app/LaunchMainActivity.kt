package com.pelvidex.app

import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.view.captureToBitmapAsync
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app on the JVM: boots MainActivity under Robolectric (with -Dlaunch.goalId=N as the
 * "goalId" extra of a reminder notification), optionally taps a text (-Dlaunch.click=Pomodoro),
 * prints the Compose semantics tree and writes a PNG of the screen (-Dlaunch.png=...).
 * Not part of `mvn test` (its name does not end in Test):
 *   mvn -q test -Dtest=LaunchMainActivity [-Dlaunch.click=Pomodoro] [-Dlaunch.goalId=1]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchMainActivity {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        System.getProperty("launch.goalId")?.toIntOrNull()?.let { intent.putExtra("goalId", it) }
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            System.getProperty("launch.click")?.takeIf { it.isNotBlank() }?.let { compose.onNodeWithText(it).performClick() }
            compose.waitForIdle()
            println(compose.onRoot(useUnmergedTree = true).printToString())
            val png = File(System.getProperty("launch.png") ?: "target/launch/main.png").absoluteFile
            png.parentFile.mkdirs()
            // onRoot().captureToImage() times out under Robolectric; View.captureToBitmapAsync (PixelCopy) works.
            scenario.onActivity { activity ->
                val bitmap = activity.window.decorView.captureToBitmapAsync().get()
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("Screenshot: $png")
        }
    }
}
