/*
 * Builds the app's navigation graph and an achievement-creation dialog as one composable that can
 * be called like a function. The caller constructs it with a controller, a start route, the shared
 * view models and two pieces of state, then invokes it with the scaffold's inner padding. NavHost
 * maps each Screen route to its screen. The tracker, insights, goal-detail and event-detail routes
 * all receive the same TrackerViewModel instance, so they share its data. Beneath the host, the
 * wizard dialog appears whenever the shared flag is true, and both dismissing and saving set that
 * flag back to false.
 */
package com.pelvidex.app

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.pelvidex.app.feature.achievements.ui.AchievementsScreen
import com.pelvidex.app.feature.achievements.ui.components.AchievementWizardDialog
import com.pelvidex.app.feature.achievements.viewmodel.AchievementsUiState
import com.pelvidex.app.feature.achievements.viewmodel.AchievementsViewModel
import com.pelvidex.app.feature.insights.ui.InsightsScreen
import com.pelvidex.app.feature.pomodoro.ui.PomodoroScreen
import com.pelvidex.app.feature.billing.ui.PurchaseScreen
import com.pelvidex.app.feature.settings.ui.SettingsScreen
import com.pelvidex.app.feature.tracker.ui.EventDetailScreen
import com.pelvidex.app.feature.tracker.ui.GoalDetailScreen
import com.pelvidex.app.feature.tracker.ui.TrackerScreen
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import com.pelvidex.app.navigation.Screen

/**
 * The caller owns both state holders; this class only reads them, and it writes nothing but false
 * to showAchievementWizard.
 */
internal class PelviDexAppNavContent(
    private val navController: NavHostController,
    private val initialRoute: String,
    private val trackerViewModel: TrackerViewModel,
    private val achievementsViewModel: AchievementsViewModel,
    private val showAchievementWizard: MutableState<Boolean>,
    private val achievementsUiState: State<AchievementsUiState>
) {
  @Composable
  operator fun invoke(innerPadding: PaddingValues) {
      // Forward navigation slides the new screen in from the right edge while the old one leaves
      // to the left, both over 400 ms with a fade. On a 1080 px wide host, for example, the new
      // screen starts at x = 1080. Back navigation mirrors these directions, but the pop exit
      // lasts only 200 ms, so the departing screen is gone halfway through the 400 ms entry of the
      // screen beneath it.
      NavHost(
        navController = navController,
        startDestination = initialRoute,
        modifier = Modifier.fillMaxSize(),
        enterTransition = {
            slideInHorizontally(
          animationSpec = tween<IntOffset>(durationMillis = 400),
          initialOffsetX = { fullWidth -> fullWidth }
          ) + fadeIn(animationSpec = tween(durationMillis = 400))
        },
        exitTransition = {
            slideOutHorizontally(
          animationSpec = tween<IntOffset>(durationMillis = 400),
          targetOffsetX = { fullWidth -> -fullWidth }
          ) + fadeOut(animationSpec = tween(durationMillis = 400))
        },
        popEnterTransition = {
            slideInHorizontally(
          animationSpec = tween<IntOffset>(durationMillis = 400),
          initialOffsetX = { fullWidth -> -fullWidth }
          ) + fadeIn(animationSpec = tween(durationMillis = 400))
        },
        popExitTransition = {
            slideOutHorizontally(
          animationSpec = tween<IntOffset>(durationMillis = 200),
          targetOffsetX = { fullWidth -> fullWidth }
          ) + fadeOut(animationSpec = tween(durationMillis = 200))
        },
        builder = {
          composable(route = Screen.Tracker.route) {
              // onBadgeNavigate pushes Achievements onto the back stack, so Back returns here.
              // Insights passes the identical callback.
              TrackerScreen(
                viewModel = trackerViewModel,
                navController = navController,
                onBadgeNavigate = {
                    navController.navigate(route = Screen.Achievements.route)
                  }
                ,
                navigationPadding = innerPadding
              )
            }
          composable(route = Screen.Achievements.route) {
              AchievementsScreen(
                navController = navController,
                innerPadding = innerPadding
              )
            }
          composable(route = Screen.Settings.route) {
              SettingsScreen()
            }
          composable(route = Screen.Purchase.route) {
              PurchaseScreen(
                navController = navController
              )
            }
          composable(route = Screen.Insights.route) {
              InsightsScreen(
                navController = navController,
                innerPadding = innerPadding,
                onBadgeNavigate = {
                    navController.navigate(route = Screen.Achievements.route)
                  }
                ,
                trackerViewModel = trackerViewModel
              )
            }
          composable(route = Screen.Pomodoro.route) {
              PomodoroScreen(
                navController = navController,
                navigationPadding = innerPadding
              )
            }
          composable(route = Screen.GoalDetail.route, arguments = listOf(navArgument(name =
          "goalId") {
                // The route's text segment is parsed as an Int. If the entry carries no arguments
                // bundle, -1 is passed to GoalDetailScreen as is, without the check the event
                // route applies.
                type = NavType.IntType
              }
          )) { backStackEntry: NavBackStackEntry ->
              GoalDetailScreen(
                goalId = backStackEntry.arguments?.getInt("goalId") ?: -1,
                viewModel = trackerViewModel,
                navController = navController
              )
            }
          composable(route = Screen.EventDetail.route, arguments = listOf(navArgument(name =
          "eventId") {
                // The id is parsed as an Int from the route, and -1 serves as the value for a
                // missing id.
                type = NavType.IntType
              }
          )) { backStackEntry: NavBackStackEntry ->
              val eventId: Int = backStackEntry.arguments?.getInt("eventId") ?: -1
              // Nothing is shown when the route carries no event id
              if (eventId != -1) {
                EventDetailScreen(
                  eventId = eventId,
                  viewModel = trackerViewModel,
                  navController = navController
                )
              }
            }
        }
      )
      // Reading .value subscribes this composable to the flag, so flipping the flag recomposes the
      // code and shows or hides the dialog. Because the dialog is emitted after NavHost, it draws
      // over whichever screen is current.
      if (showAchievementWizard.value) {
        // onSave hands the achievement to addOrUpdateAchievement before closing the dialog.
        // isPremium and suggestedTitles are reread from the current UI state on every
        // recomposition.
        AchievementWizardDialog(
          null,
          onDismiss = {
              showAchievementWizard.value = false
            }
          ,
          onSave = { achievement ->
              achievementsViewModel.addOrUpdateAchievement(achievement = achievement)
              showAchievementWizard.value = false
            }
          ,
          isPremium = achievementsUiState.value.isPremium,
          suggestedTitles = achievementsUiState.value.suggestedTitles
        )
      }
  }
}
