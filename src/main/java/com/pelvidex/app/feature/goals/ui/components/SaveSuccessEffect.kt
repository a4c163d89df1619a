package com.pelvidex.app.feature.goals.ui.components

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Side effect: shows a short "Goal saved successfully" toast and hides
 * the sheet.
 */
@Composable
private fun SaveSuccessEffect(
    sheetState: SheetState,
    context: Context,
) {
    // Runs once per entry into composition. The toast is shown before the suspending hide(), so it
    // appears even if hiding is cancelled.
    LaunchedEffect(Unit) {
        Toast.makeText(context, "Goal saved successfully", Toast.LENGTH_SHORT).show()
        sheetState.hide()
    }
}
