/*
 * Shows the purchase screen for a navigation entry. It needs only the navigation controller and,
 * unlike most destinations here, takes no padding.
 */
package com.pelvidex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvidex.app.feature.billing.ui.PurchaseScreen

class PurchaseDestination(
    private val navController: NavHostController
) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        PurchaseScreen(
            navController = navController
        )
    }
}
