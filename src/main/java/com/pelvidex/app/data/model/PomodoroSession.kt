/*
 * Immutable record of one timed session, tracking its planned seconds, start, status and time
 * spent.
 */
package com.pelvidex.app.data.model

import java.time.LocalDateTime

data class PomodoroSession(
    val id: Int = 0,

    val title: String,
    val durationSeconds: Int,
    val completedAt: LocalDateTime?,
    val startedAt: LocalDateTime,
    val status: SessionStatus,
    val timeSpent: Int,
)
