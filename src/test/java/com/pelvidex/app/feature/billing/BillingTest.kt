/*
 * Hosts PurchaseScreen inside a launched MainActivity and checks both billing outcomes. In the
 * first case the purchase flow runs against the Robolectric billing environment and the user stays
 * on the free tier. In the second case a premium purchase row stored beforehand makes the screen
 * report premium and lets TrackerViewModel accept a fourth goal. Billing progress is observed only
 * through the log lines of the "BillingRepository" tag. The premium test shares data with the app
 * through the database named "pelvidex_database" and the repository that BootReceiver builds.
 */
package com.pelvidex.app.feature.billing

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelvidex.app.BootReceiver
import com.pelvidex.app.MainActivity
import com.pelvidex.app.PelviDexApplication
import com.pelvidex.app.data.db.PelviDexDatabase
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.Purchase
import com.pelvidex.app.feature.billing.data.BillingRepository
import com.pelvidex.app.feature.billing.ui.PurchaseScreen
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<PelviDexApplication>()

    /**
     * Waiting for idle inside each poll lets pending recompositions and posted work run before the
     * condition is read again.
     */
    private fun await(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }

    /**
     * Counts the log lines under the tag that begin with this exact prefix. Each further matching
     * line raises the count by one, so the tests use it to tell how many billing setups have
     * finished.
     */
    private fun billingAnswers() =
        ShadowLog.getLogsForTag("BillingRepository").count { it.msg.startsWith("Billing setup finished: 3") }

    /**
     * `onActivity` runs its lambda before returning, so `activity` is set by the next line.
     * `setContent` replaces the activity's own UI with PurchaseScreen and a fresh nav controller.
     * `use` closes the scenario once the block returns.
     */
    private fun onPurchaseScreen(block: (MainActivity) -> Unit) = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        activity.setContent { PurchaseScreen(navController = rememberNavController()) }
        block(activity)
    }

    @Test
    fun purchaseReachesUnavailableBillingAndUserStaysFree() = onPurchaseScreen {
        compose.onNodeWithText("Unlock Premium for $1.99 (One-Time Purchase)").assertExists()
        // The first matching log line appears as the screen sets up billing, before any tap.
        await { billingAnswers() == 1 }
        compose.onNodeWithText("Purchase").performClick()
        // Tapping Purchase leads to a second matching setup line.
        await { billingAnswers() == 2 }
        // The Purchase button is still offered afterwards, which the test takes as the user
        // remaining on the free tier.
        compose.onNodeWithText("Purchase").assertExists()
    }

    @Test
    fun premiumSetByTestShowsAlreadyPremiumAndAllowsAFourthGoal() {
        // The purchase row is written and the connection closed before any screen starts, so the
        // app opens the database with the premium row already present.
        val db = Room.databaseBuilder(app, PelviDexDatabase::class.java, "pelvidex_database").build()
        runBlocking { db.purchaseDao().insertPurchase(Purchase(BillingRepository.PURCHASE_ID, true)) }
        db.close()
        // The repository is taken from a BootReceiver that has handled an empty intent.
        val repository = BootReceiver().apply { onReceive(app, Intent()) }.repository
        // Three goals is the free-plan goal cap named in the events test's upgrade message, so a
        // fourth add depends on premium.
        runBlocking { (1..3).forEach { repository.insertGoal(Goal(title = "Goal $it")) } }
        onPurchaseScreen { activity ->
            await {
                compose.onAllNodesWithText("You are already a Premium user!").fetchSemanticsNodes().isNotEmpty()
            }
            val tracker = ViewModelProvider(activity)[TrackerViewModel::class.java]
            // The view model must have loaded both the premium flag and the three goals before
            // `addGoal`, so that the add is judged on the current state.
            await { tracker.uiState.value.isPremium && tracker.uiState.value.goals.size == 3 }
            tracker.addGoal(Goal(title = "Goal 4"))
            // The fourth goal reaching the repository shows that the free-plan cap was not
            // applied.
            await { runBlocking { repository.getAllGoals().first().size } == 4 }
        }
    }
}
