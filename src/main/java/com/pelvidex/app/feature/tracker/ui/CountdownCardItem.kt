/*
 * Wraps CountdownCard as a lazy-list item, forwarding the event data unchanged.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.CountdownCardItem(eventData: EventUIData) {
    CountdownCard(
        eventData = eventData
    )
}
