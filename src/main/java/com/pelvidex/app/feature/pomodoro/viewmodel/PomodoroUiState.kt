/*
 * Holds one immutable snapshot of the pomodoro screen's timer, premium flags, session list and
 * daily statistics.
 */
package com.pelvidex.app.feature.pomodoro.viewmodel

import com.pelvidex.app.data.model.PomodoroSession

/**
 * Defaults describe a stopped five-minute timer, since remainingSeconds 300 equals
 * selectedDurationMinutes 5 times 60.
 */
data class PomodoroUiState(
    val remainingSeconds: Int = 300,
    val isRunning: Boolean = false,
    val sessionTitle: String = "",
    val selectedDurationMinutes: Int = 5,
    val isPremium: Boolean = false,
    val showPremiumPrompt: Boolean = false,
    val sessions: List<PomodoroSession> = emptyList(),
    val isSessionCompleted: Boolean = false,
    val completedSessionsToday: Int = 0,
    val totalFocusTimeToday: Int = 0,
    val longestStreakDays: Int = 0,
)
