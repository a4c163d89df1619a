package com.pelvidex.app.feature.goals.ui.components

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.SheetState

/**
 * Side effect: shows a short "Goal saved successfully" toast and hides
 * the sheet.
 */
internal suspend fun SheetState.showSaveSuccessAndHide(
    context: Context,
) {
    // The toast is shown before the suspending hide(), so it appears even if hiding is cancelled.
    Toast.makeText(context, "Goal saved successfully", Toast.LENGTH_SHORT).show()
    hide()
}
