/*
 * Builds the app's root composable. It reads the theme choice from the settings view model, turns
 * it into a dark flag and rewrites the night bits of the configuration, so that the Material theme
 * and any isSystemInDarkTheme() call agree. Inside the theme it gets the nav controller and the
 * tracker and achievements view models, and passes them with the wizard flag to the navigation
 * content. The bottom bar appears only on the five main routes. When goalId changes it navigates
 * to the goal detail route, and that step is placed after the navigation content has been
 * composed.
 */
package com.pelvidex.app

import android.content.res.Configuration
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.pelvidex.app.feature.achievements.viewmodel.AchievementsViewModel
import com.pelvidex.app.feature.settings.viewmodel.SettingsViewModel
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import com.pelvidex.app.navigation.Screen
import com.pelvidex.app.ui.theme.PelviDexTheme

/**
 * The app's root: theme from the settings, a Scaffold with the bottom bar and the navigation graph.
 * A goalId other than null opens that goal's detail screen over the tracker.
 */
@Composable
fun PelviDexApp(goalId: Int? = null) {
    // Called from setContent with no enclosing navigation entry, so hiltViewModel() gets a view
    // model scoped to the activity's ViewModelStoreOwner.
    val settingsViewModel: SettingsViewModel = hiltViewModel()
    val theme by settingsViewModel.theme.collectAsState()
    // Any theme value other than "dark" or "light", such as a system setting, follows the device's
    // own night mode.
    val darkTheme = when (theme) {
        "dark" -> true
        "light" -> false
        else -> isSystemInDarkTheme()
    }
    // Screens that ask isSystemInDarkTheme() get the chosen theme too
    val configuration = Configuration(LocalConfiguration.current).apply {
        // Works on the copy made by Configuration(...), not the shared object. It clears the night
        // bits and sets YES or NO, so a device in night mode with theme "light" yields
        // UI_MODE_NIGHT_NO.
        uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
            (if (darkTheme) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO)
    }
    CompositionLocalProvider(LocalConfiguration provides configuration) { PelviDexTheme(darkTheme = darkTheme) {
        val navController = rememberNavController()
        val trackerViewModel: TrackerViewModel = hiltViewModel()
        val achievementsViewModel: AchievementsViewModel = hiltViewModel()
        // remember keeps the flag across recompositions. It is handed down as a MutableState so
        // the navigation content can both read and set it.
        val showAchievementWizard = remember { mutableStateOf(false) }
        // Kept as a State rather than a delegated value, so the navigation content reads .value
        // itself and recomposes on each emission.
        val achievementsUiState = achievementsViewModel.uiState.collectAsState()
        val initialRoute = Screen.Tracker.route
        val items = listOf(Screen.Tracker, Screen.Insights, Screen.Pomodoro, Screen.Achievements, Screen.Settings)
        val currentDestination = navController.currentBackStackEntryAsState().value?.destination
        // Before the graph has a destination the route is null, so this is false and the bar is
        // hidden. GoalDetail is not in items, so its screen never shows the bar.
        val isMainScreen = items.any { it.route == currentDestination?.route }
        Scaffold(
            bottomBar = { MainBottomBar(isMainScreen, items, currentDestination, navController)() }
        ) { innerPadding ->
            PelviDexAppNavContent(
                navController, initialRoute, trackerViewModel, achievementsViewModel,
                showAchievementWizard, achievementsUiState
            )(innerPadding)
            // After the NavHost, so that its graph is set when the goal of a notification is opened
            LaunchedEffect(goalId) {
                // LaunchedEffect is keyed on goalId, so it runs once per distinct value. The same
                // goalId arriving twice in a row does not navigate again, and null does nothing.
                if (goalId != null) navController.navigate(Screen.GoalDetail.createRoute(goalId.toString()))
            }
        }
    } }
}
