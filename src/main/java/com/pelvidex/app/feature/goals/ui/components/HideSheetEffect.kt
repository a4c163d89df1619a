/*
 * Suspending wrapper that hides the sheet by calling `hide()`.
 */
package com.pelvidex.app.feature.goals.ui.components

import androidx.compose.material3.SheetState

internal suspend fun SheetState.hideSheet() {
    hide()
}
