/*
 * Replaces an event's reminder value, where null clears it, and saves the event.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import android.util.Log
import com.pelvidex.app.data.model.Event

internal suspend fun TrackerViewModel.toggleEventReminder(event: Event, reminder: String?) {
    Log.d("FAB_DEBUG", "Toggling reminder for event: ${event.title}")
    repository.updateEvent(event.copy(reminder = reminder))
}
