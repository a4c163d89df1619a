/*
 * Renders a hero card as a lazy-list item; reading the animated progress value here makes each
 * animation frame recompose this item.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelvidex.app.data.model.Event

@Composable
internal fun LazyItemScope.HeroEventCardItem(event: Event, eventData: EventUIData, progressAnimation: State<Float>) {
    HeroEventCard(
        event = event,
        eventData = eventData,
        progress = progressAnimation.value
    )
}
