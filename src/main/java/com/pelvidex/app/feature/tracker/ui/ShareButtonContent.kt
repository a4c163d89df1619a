/*
 * Fills a Row-based button with an 18dp share icon tinted by the caller's accent color. It carries
 * a "Share" content description because no visible label accompanies it.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.ShareButtonContent(accentColor: Color) {
    Icon(
        imageVector = Icons.Default.Share,
        contentDescription = "Share",
        modifier = Modifier.size(18.dp),
        tint = accentColor
    )
}
