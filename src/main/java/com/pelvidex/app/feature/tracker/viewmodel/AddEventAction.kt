/*
 * Stores a new event through the view model's repository, then sends the user a notification if
 * the event's date is before today.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import android.util.Log
import com.pelvidex.app.data.model.Event
import java.time.LocalDate

internal class AddEventAction(
    private val event: Event,
    private val viewModel: TrackerViewModel
) {
    suspend fun execute() {
        Log.d("FAB_DEBUG", "Inserting event: ${event.title}")
        viewModel.repository.insertEvent(event)
        // An event dated today does not count as passed.
        if (event.date.isBefore(LocalDate.now())) {
            viewModel.sendNotification("⚠️ Event '${event.title}' has passed. Mark as done or reschedule?")
        }
    }
}
