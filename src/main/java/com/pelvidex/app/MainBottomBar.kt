/*
 * Draws the bottom navigation bar on main screens, with one item per screen in items. Each item is
 * marked selected from the current destination's hierarchy, and a click navigates to its route
 * with the same back stack options. BottomNavScreen items swap between their selected and
 * unselected icons, while others use a drawable or a vector fallback.
 */
package com.pelvidex.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Insights
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.pelvidex.app.navigation.BottomNavScreen
import com.pelvidex.app.navigation.Screen

/**
 * Because currentDestination is a plain val, the selection marks only follow navigation if a new
 * instance is built with the new destination.
 */
class MainBottomBar(
    private val isMainScreen: Boolean,
    private val items: List<Screen>,
    private val currentDestination: NavDestination?,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke() {
        // When isMainScreen is false nothing is composed, so the bar leaves the layout entirely
        // rather than showing empty.
        if (isMainScreen) {
            NavigationBar {
                items.forEach { screen ->
                    // An item is selected when its route appears anywhere in the current destination's hierarchy
                    val selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true
                    // This is resolved once here for the icon's content description; the label
                    // composables resolve the same resource again on their own.
                    val label = stringResource(screen.labelRes)
                    if (screen is BottomNavScreen) {
                        NavigationBarItem(
                            selected = selected,
                            onClick = {
                                // Keep a single copy of each tab and preserve its state when switching
                                navController.navigate(screen.route) {
                                    // Popping to the graph's start destination first leaves only
                                    // the start destination under the new tab, so Back from any
                                    // tab returns to the start rather than walking back through
                                    // earlier tabs.
                                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            },
                            icon = { BottomNavIcon(selected, screen, label) },
                            label = { BottomNavLabel(screen) }
                        )
                    } else {
                        // The navigation options are the same as above; only the icon and label
                        // composables differ.
                        NavigationBarItem(
                            selected = selected,
                            onClick = {
                                navController.navigate(screen.route) {
                                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            },
                            icon = { DefaultNavIcon(screen, label) },
                            label = { DefaultNavLabel(screen) }
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun BottomNavIcon(selected: Boolean, screen: Screen, label: String) {
    // The cast throws if screen is not a BottomNavScreen, so callers must pass one, as the
    // is-check in MainBottomBar ensures.
    val bottomNavScreen = screen as BottomNavScreen
    Icon(if (selected) bottomNavScreen.selectedIcon else bottomNavScreen.unselectedIcon, contentDescription = label)
}

@Composable
internal fun BottomNavLabel(screen: Screen) = Text(stringResource(screen.labelRes))

// Screens without a drawable (iconRes == -1, as Insights) get a vector icon instead
@Composable
internal fun DefaultNavIcon(screen: Screen, label: String) {
    // Any iconRes of zero or below, not only -1, falls through to the Insights vector.
    if (screen.iconRes > 0) Icon(painterResource(screen.iconRes), contentDescription = label)
    else Icon(Icons.Filled.Insights, contentDescription = label)
}

@Composable
internal fun DefaultNavLabel(screen: Screen) = Text(stringResource(screen.labelRes))
