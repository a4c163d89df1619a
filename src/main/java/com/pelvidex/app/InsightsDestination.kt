/*
 * Shows the insights screen for a navigation entry, passing it the controller, padding and
 * TrackerViewModel supplied at construction. The screen reads tracker data from that view model.
 */
package com.pelvidex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvidex.app.feature.insights.ui.InsightsScreen
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel

class InsightsDestination(
    private val navController: NavHostController,
    private val innerPadding: PaddingValues,
    private val trackerViewModel: TrackerViewModel
) {
    /**
     * This is an extension member, so it can only be called with this instance in scope inside an
     * AnimatedContentScope, such as a navigation composable lambda.
     */
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        InsightsScreen(
            navController = navController,
            innerPadding = innerPadding,
            trackerViewModel = trackerViewModel
        )
    }
}
