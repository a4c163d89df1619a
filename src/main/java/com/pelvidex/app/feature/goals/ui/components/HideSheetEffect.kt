package com.pelvidex.app.feature.goals.ui.components

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
private fun HideSheetEffect(sheetState: SheetState) {
    // Keyed on Unit, so hide() runs once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        sheetState.hide()
    }
}
