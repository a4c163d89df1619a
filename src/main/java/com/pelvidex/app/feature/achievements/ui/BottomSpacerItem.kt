/*
 * Adds empty space after the last item of the lazy list so that it can scroll clear of the bottom
 * padding.
 */
package com.pelvidex.app.feature.achievements.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Bottom spacer item for the lazy list
 */
class BottomSpacerItem(
    private val contentPadding: PaddingValues,
) {
    /**
     * The lazy item scope is accepted but not used for sizing.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // With 16.dp of bottom padding, the spacer is 96.dp tall.
        Spacer(modifier = Modifier.height(80.dp + contentPadding.calculateBottomPadding()))
    }
}
