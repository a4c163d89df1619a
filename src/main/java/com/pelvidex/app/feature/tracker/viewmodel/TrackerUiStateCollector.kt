/*
 * Pushes each collected UI state into the view model's mutable state holder, replacing the
 * previous value.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

internal class TrackerUiStateCollector(
    private val viewModel: TrackerViewModel
) : FlowCollector<TrackerUiState> {
    override suspend fun emit(state: TrackerUiState) {
        Log.d("FAB_DEBUG", "Collected new UI state")
        viewModel._uiState.value = state
    }
}
