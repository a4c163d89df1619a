/*
 * Shows the tracker screen for a navigation entry, backed by the TrackerViewModel, controller and
 * padding supplied at construction.
 */
package com.pelvidex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvidex.app.feature.tracker.ui.TrackerScreen
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel

class TrackerDestination(
    private val trackerViewModel: TrackerViewModel,
    private val navController: NavHostController,
    private val innerPadding: PaddingValues
) {
    /**
     * This is an extension member, so it can only be called with this instance in scope inside an
     * AnimatedContentScope. The padding reaches the screen as navigationPadding.
     */
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        TrackerScreen(
            viewModel = trackerViewModel,
            navController = navController,
            navigationPadding = innerPadding
        )
    }
}
