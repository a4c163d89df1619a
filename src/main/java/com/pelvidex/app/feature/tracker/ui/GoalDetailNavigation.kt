/*
 * Click callback that opens the goal detail screen, passing the goal id as a string route
 * argument; it does nothing when navController is null.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.navigation.NavController
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.navigation.Screen

internal class GoalDetailNavigation(
    private val navController: NavController?,
    private val goal: Goal,
) : Function0<Unit> {
    override fun invoke() {
        // Navigate to goal details with goal id
        navController?.navigate(Screen.GoalDetail.createRoute(goal.id.toString()))
    }
}
