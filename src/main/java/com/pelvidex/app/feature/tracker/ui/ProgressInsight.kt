/*
 * Holds one insight's title, description and icon for display, tagged with an InsightType that
 * defaults to INFO.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.ui.graphics.vector.ImageVector

data class ProgressInsight(
    val title: String,
    val description: String,
    val icon: ImageVector,
    val type: InsightType = InsightType.INFO
)
