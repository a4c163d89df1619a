/*
 * Holds one calendar event as a kotlinx-serialization data class; only title and date must be
 * supplied, and every other field has a default.
 */
package com.pelvidex.app.data.model

import com.pelvidex.app.data.util.LocalDateSerializer
import kotlinx.serialization.Serializable
import java.time.LocalDate

/**
 * The date field needs LocalDateSerializer, since LocalDate has no built-in serializer.
 */
@Serializable
data class Event(
    val id: Int = 0,
    val title: String,
    @Serializable(with = LocalDateSerializer::class)
    val date: LocalDate,
    val isRecurring: Boolean = false,
    val repeatFrequency: String? = null,
    val category: String = "",
    val emoji: String = "📅",
    val reminder: String? = null,
    val location: String? = null,
    val notes: String? = null,
    val color: String? = null
)
