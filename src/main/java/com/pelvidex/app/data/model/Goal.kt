/*
 * Holds one goal as an immutable, serializable record: a title plus optional target, progress,
 * deadline, completion, habit, reminder and streak data, with both dates encoded through
 * LocalDateSerializer.
 */
package com.pelvidex.app.data.model

import com.pelvidex.app.data.util.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * Only title lacks a default, so decoding needs just title; other fields missing from the input
 * take their defaults, such as id 0 and progress 0.
 */
@Serializable
data class Goal(
    val id: Int = 0,
    val title: String,
    val target: Int? = null,
    val progress: Int = 0,
    val note: String? = null,
    @Serializable(with = LocalDateSerializer::class)
    val deadline: LocalDate? = null,
    val isCompleted: Boolean = false,
    @Serializable(with = LocalDateSerializer::class)
    val dateCompleted: LocalDate? = null,
    val category: String? = null,
    val motivation: String? = null,
    val isHabitual: Boolean = false,
    val frequency: String? = null,
    
    val reminder: Boolean = false,
    val trackStreaks: Boolean = false,
    val reminderHour: Int? = null,
    val reminderMinute: Int? = null,
    val streak: Int? = null,
    
    val emoji: String? = null,
    val unit: String? = null,
    val description: String? = null
)
