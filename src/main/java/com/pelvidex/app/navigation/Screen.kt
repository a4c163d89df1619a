/*
 * Defines the app's navigation destinations as a closed set of singletons, each holding a route
 * string plus a string resource id and a drawable resource id. Tracker, Achievements and Settings
 * also implement BottomNavScreen, pairing a filled icon for the selected state with an outlined
 * one otherwise. GoalDetail and EventDetail declare a route pattern with a placeholder and build
 * concrete routes through createRoute.
 */
package com.pelvidex.app.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.RunCircle
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.RunCircle
import androidx.compose.ui.graphics.vector.ImageVector
import com.pelvidex.app.R

/**
 * Every subclass here passes both ids, so the defaults of 0 are never used.
 */
sealed class Screen(
    val route: String,
    @StringRes val labelRes: Int = 0,
    @DrawableRes val iconRes: Int = 0
) {
    data object Tracker : Screen(
        route = "tracker",
        labelRes = R.string.tracker,
        iconRes = R.drawable.ic_tracker
    ), BottomNavScreen {
        override val selectedIcon: ImageVector = Icons.Filled.RunCircle
        override val unselectedIcon: ImageVector = Icons.Outlined.RunCircle
    }

    data object Achievements : Screen(
        route = "achievements",
        labelRes = R.string.achievements,
        iconRes = R.drawable.ic_achievements
    ), BottomNavScreen {
        override val selectedIcon: ImageVector = Icons.Filled.EmojiEvents
        override val unselectedIcon: ImageVector = Icons.Outlined.EmojiEvents
    }

    /**
     * Settings pairs the ic_about drawable with the Info vector icons.
     */
    data object Settings : Screen(
        route = "settings",
        labelRes = R.string.settings,
        iconRes = R.drawable.ic_about
    ), BottomNavScreen {
        override val selectedIcon: ImageVector = Icons.Filled.Info
        override val unselectedIcon: ImageVector = Icons.Outlined.Info
    }

    // No drawable for this screen
    object Insights : Screen("insights", R.string.insights, -1)

    object GoalDetail : Screen(
        route = "goal_detail/{goalId}",
        labelRes = R.string.goal_detail,
        iconRes = R.drawable.ic_flag
    ) {
        /**
         * Fills the {goalId} slot of route, so goalId "42" gives "goal_detail/42"; the id is
         * inserted without encoding.
         */
        fun createRoute(goalId: String) = "goal_detail/$goalId"
    }

    object EventDetail : Screen(
        route = "event_detail/{eventId}",
        labelRes = R.string.event_detail,
        iconRes = R.drawable.ic_cake
    ) {
        /**
         * Mirrors GoalDetail.createRoute, so eventId "7" gives "event_detail/7".
         */
        fun createRoute(eventId: String) = "event_detail/$eventId"
    }

    /**
     * As a plain object, unlike a data object, Pomodoro's toString is the class name plus a hash
     * code.
     */
    object Pomodoro : Screen(
        route = "pomodoro",
        labelRes = R.string.pomodoro,
        iconRes = R.drawable.ic_timer
    )

    data object CreateGoal : Screen(
        route = "create_goal",
        labelRes = R.string.create_goal_title,
        iconRes = R.drawable.ic_flag
    )

    data object CreateEvent : Screen(
        route = "create_event",
        labelRes = R.string.create_event_title,
        iconRes = R.drawable.ic_cake
    )

    /**
     * Purchase reuses the ic_settings drawable.
     */
    data object Purchase : Screen(
        route = "purchase",
        labelRes = R.string.purchase,
        iconRes = R.drawable.ic_settings
    )
}
