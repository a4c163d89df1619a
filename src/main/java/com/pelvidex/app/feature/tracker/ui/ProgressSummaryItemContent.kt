/*
 * Lazy-list item that draws the progress summary card from the tracker UI state. It reads the
 * goal, streak and event counts through the State inside composition, so the card redraws when
 * they change.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelvidex.app.feature.tracker.viewmodel.TrackerUiState

internal class ProgressSummaryItemContent(
    private val uiState: State<TrackerUiState>,
) {
    val content: @Composable LazyItemScope.() -> Unit = {
        ProgressSummaryCard(
            uiState.value.totalGoals,
            uiState.value.currentStreaksCount,
            uiState.value.upcomingEventsCount,
        )
    }
}
