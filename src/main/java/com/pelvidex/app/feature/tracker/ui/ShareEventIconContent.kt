/*
 * Mirrors the delete icon logic for sharing: a small white spinner while a share is in progress,
 * otherwise the share icon, both at 24 dp so the button size stays fixed.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun ShareEventIconContent(isSharing: Boolean) {
    if (isSharing) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
    } else {
        // Only the icon branch carries an accessibility label.
        Icon(Icons.Default.Share, contentDescription = "Share Event", modifier = Modifier.size(24.dp))
    }
}
