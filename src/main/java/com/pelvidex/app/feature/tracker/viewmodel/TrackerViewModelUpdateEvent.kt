/*
 * Saves an edited event and clears any error in the UI state. It also sends a notification when
 * the event's date equals today's local date.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import android.util.Log
import com.pelvidex.app.data.model.Event
import java.time.LocalDate
import kotlinx.coroutines.flow.update

internal suspend fun TrackerViewModel.updateEvent(event: Event) {
    Log.d("FAB_DEBUG", "Updating event: ${event.title}")
    repository.updateEvent(event)
    _uiState.update { it.copy(error = null) }
    if (event.date == LocalDate.now()) {
        sendNotification("🎉 Event '${event.title}' is today! Enjoy!")
    }
}
