/*
 * Names the two calendar display modes, month and heatmap.
 */
package com.pelvidex.app.feature.tracker.ui

enum class CalendarViewType {
    MONTH,
    HEATMAP
}
