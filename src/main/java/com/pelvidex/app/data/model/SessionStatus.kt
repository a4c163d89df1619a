/*
 * Lists the four states that a PomodoroSession's status field can take.
 */
package com.pelvidex.app.data.model

enum class SessionStatus {
    IN_PROGRESS,
    COMPLETED,
    CANCELLED,
    PAUSED
}
