/*
 * Renders EventDetailsCard for an event inside a lazy list item, adding nothing of its own.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.pelvidex.app.data.model.Event

@Composable
fun LazyItemScope.EventDetailsCardItem(
    event: Event,
    eventData: EventUIData
) {
    EventDetailsCard(event, eventData)
}
