/*
 * Draws a filter chip whose locked look comes from a gray label and a lock icon, rather than from
 * FilterChip's own enabled flag.
 */
package com.pelvidex.app.feature.pomodoro.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val SoftGray = Color(0xFF9E9E9E)

/**
 * A locked (not enabled) chip stays clickable, so its onClick can ask for premium.
 */
@Composable
fun FuturisticChip(label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    // enabled is not passed to FilterChip, so the chip still shows selection normally.
    // Color.Unspecified lets an unlocked chip use its default label color.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label, color = if (enabled) Color.Unspecified else SoftGray) },
        leadingIcon = if (enabled) null else {
            { Icon(Icons.Filled.Lock, contentDescription = "Premium", modifier = Modifier.size(16.dp)) }
        }
    )
}
