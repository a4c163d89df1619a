/*
 * Draws a check-mark badge as the content of an animated visibility block. The badge sits at the
 * bottom-end corner of the enclosing box to mark a selected mood.
 */
package com.pelvidex.app.feature.achievements.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * Keeps the surrounding BoxScope because align exists only as a BoxScope extension, while the
 * content lambda receives an AnimatedVisibilityScope.
 */
internal class MoodButtonSelectedIcon(
    private val boxScope: BoxScope,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Check mark that shows the selected state clearly
        Icon(
            Icons.Default.Check,
            contentDescription = "Selected",
            tint = MaterialTheme.colorScheme.primary,
            modifier = with(boxScope) {
                Modifier
                    .size(24.dp)
                    .align(Alignment.BottomEnd)
            }
                .offset(x = 4.dp, y = 4.dp)
                .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.8f), CircleShape)
                .clip(CircleShape)
        )
    }
}
