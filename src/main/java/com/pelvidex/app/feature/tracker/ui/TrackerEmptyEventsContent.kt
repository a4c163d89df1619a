/*
 * Shows the empty-events view as a lazy-list item whose add action sets the shared showEventWizard
 * state to true.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class TrackerEmptyEventsContent(
    private val showEventWizard: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Remembered with no keys, so EmptyEventsView gets the same lambda on every recomposition.
        val onAddClick = remember {
            { showEventWizard.value = true }
        }
        EmptyEventsView(onAddClick = onAddClick)
    }
}
