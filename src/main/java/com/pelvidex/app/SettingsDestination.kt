/*
 * Holds the settings route's screen content, which ignores the back stack entry and just shows
 * SettingsScreen.
 */
package com.pelvidex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pelvidex.app.feature.settings.ui.SettingsScreen

object SettingsDestination {
  internal val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SettingsScreen()
  }
}
