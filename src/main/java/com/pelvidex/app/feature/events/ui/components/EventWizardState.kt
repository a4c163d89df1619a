/*
 * Holds an event form's values and validation messages as one immutable value with defaults for a
 * new event.
 */
package com.pelvidex.app.feature.events.ui.components

import java.time.LocalDate

data class EventWizardState(
    val title: String = "",
    val date: LocalDate = LocalDate.now(),
    val category: String = "",
    val emoji: String = "📅",
    val repeat: String = "One-time",
    val reminder: String? = null,
    val location: String? = null,
    val notes: String? = null,
    val color: String? = null,
    val titleError: String? = null,
    val categoryError: String? = null
)
