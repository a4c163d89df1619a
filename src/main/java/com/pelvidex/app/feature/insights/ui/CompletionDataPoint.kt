/*
 * Holds one month label with its completed count and total count.
 */
package com.pelvidex.app.feature.insights.ui

data class CompletionDataPoint(
    val month: String,
    val completed: Int,
    val total: Int
)
