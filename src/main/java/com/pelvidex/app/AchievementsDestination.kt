/*
 * Shows the achievements screen for a navigation entry. It passes on the controller and padding
 * fixed at construction.
 */
package com.pelvidex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvidex.app.feature.achievements.ui.AchievementsScreen

class AchievementsDestination(
    private val navController: NavHostController,
    private val innerPadding: PaddingValues
) {
    /**
     * This is an extension member, so it can only be called with this instance in scope and an
     * AnimatedContentScope receiver, as inside a navigation composable lambda.
     */
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        AchievementsScreen(
            navController = navController,
            innerPadding = innerPadding
        )
    }
}
