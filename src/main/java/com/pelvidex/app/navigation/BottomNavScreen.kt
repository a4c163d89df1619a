/*
 * Declares the selected and unselected icons a bottom-navigation destination must supply.
 */
package com.pelvidex.app.navigation

import androidx.compose.ui.graphics.vector.ImageVector

interface BottomNavScreen {
    val selectedIcon: ImageVector
    val unselectedIcon: ImageVector
}
