/*
 * Reads a goal id from a navigation entry's arguments and shows that goal's detail screen. The
 * screen is backed by the TrackerViewModel and controller fixed at construction.
 */
package com.pelvidex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvidex.app.feature.tracker.ui.GoalDetailScreen
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel

class GoalDetailDestination(
    private val trackerViewModel: TrackerViewModel,
    private val navController: NavHostController
) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // -1 marks a missing goal id; nothing is shown in that case
        val goalId = backStackEntry.arguments?.getInt("goalId") ?: -1
        if (goalId != -1) {
            // The view model comes from the constructor rather than from the back stack entry, so
            // its lifetime is set by whoever builds this destination.
            GoalDetailScreen(
                goalId = goalId,
                viewModel = trackerViewModel,
                navController = navController
            )
        }
    }
}
