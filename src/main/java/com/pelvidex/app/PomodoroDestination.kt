/*
 * Shows the Pomodoro screen for a navigation entry, passing the controller and the scaffold
 * padding fixed at construction.
 */
package com.pelvidex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvidex.app.feature.pomodoro.ui.PomodoroScreen

class PomodoroDestination(
    private val navController: NavHostController,
    private val innerPadding: PaddingValues
) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // innerPadding is passed under the screen's navigationPadding parameter name.
        PomodoroScreen(
            navController = navController,
            navigationPadding = innerPadding
        )
    }
}
