/*
 * Deletes the given event through the view model's repository, logging its title first under the
 * debug tag.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import android.util.Log
import com.pelvidex.app.data.model.Event

internal class DeleteEventAction(
    private val event: Event,
    private val viewModel: TrackerViewModel
) {
    suspend fun execute() {
        Log.d("FAB_DEBUG", "Deleting event: ${event.title}")
        viewModel.repository.deleteEvent(event)
    }
}
