/*
 * Shows one event as an EventCard whose click navigates to that event's detail route, built from
 * the event id as a string.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.pelvidex.app.data.model.Event
import com.pelvidex.app.feature.tracker.ui.components.EventCard
import com.pelvidex.app.navigation.Screen

internal class TrackerEventCardContent(
    private val event: Event,
    private val navController: NavController?
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Keyed on navController and event, so a different event gets a new lambda pointing at its
        // own id.
        val onClick = remember(navController, event) {
            {
                navController?.navigate(Screen.EventDetail.createRoute(event.id.toString()))
                // Without this, the safe call would make the lambda return Unit? instead of Unit.
                Unit
            }
        }
        EventCard(event = event, onClick = onClick)
    }
}
