package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Callable only inside a lazy list item; renders StatusCard with nothing added.
 */
@Composable
fun LazyItemScope.StatusCardItem(
    eventData: EventUIData
) {
    StatusCard(eventData)
}
