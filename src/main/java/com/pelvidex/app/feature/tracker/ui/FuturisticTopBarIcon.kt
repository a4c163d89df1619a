/*
 * Draws a filled back-arrow icon tinted with the event's primaryColor; it has no click handling,
 * so any back action must come from the caller.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun FuturisticTopBarIcon(eventData: EventUIData) {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "Back",
        tint = eventData.primaryColor
    )
}
