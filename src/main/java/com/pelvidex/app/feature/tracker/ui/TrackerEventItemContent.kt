/*
 * Renders one tracker list row: the item at the given index is cast to an Event and its card is
 * drawn inside the enclosing column's AnimatedVisibility, which scales and fades it in from zero
 * over 300 ms.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.pelvidex.app.data.model.Event

class TrackerEventItemContent(
    private val items: List<Any?>,
    private val columnScope: ColumnScope,
    private val navController: NavController
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An out-of-range index throws before the cast, and any item at this index that is not an
        // Event throws ClassCastException.
        val event = items[index] as Event

        columnScope.AnimatedVisibility(
            visible = true,
            enter = scaleIn(
                animationSpec = tween(300),
                initialScale = 0f
            ) + fadeIn(
                animationSpec = tween(300),
                initialAlpha = 0f
            ),
            exit = scaleOut(
                animationSpec = tween(300),
                targetScale = 0f
            ) + fadeOut(
                animationSpec = tween(300),
                targetAlpha = 0f
            )
        ) {
            // The card receives the NavController and is invoked with the AnimatedVisibility
            // content receiver as its scope.
            TrackerEventCardContent(event, navController)(this)
        }
    }
}
