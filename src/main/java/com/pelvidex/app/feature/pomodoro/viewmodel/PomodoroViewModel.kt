/*
 * Runs a countdown focus timer and records each run as a PomodoroSession through the repository,
 * while deriving daily and long-term statistics from the stored sessions. Two collectors started
 * at construction keep the premium flag and the sorted session list in uiState, so later reads see
 * the latest repository data. Starting a run inserts a row and remembers its id in
 * currentSessionId; ticks, pauses, stops, resets and completion then update that row. Clearing
 * currentSessionId ends the run, so the next start inserts a new row.
 */
package com.pelvidex.app.feature.pomodoro.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvidex.app.data.model.PomodoroSession
import com.pelvidex.app.data.model.SessionStatus
import com.pelvidex.app.data.repository.PelviDexRepository
import com.pelvidex.app.feature.billing.data.BillingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class PomodoroViewModel @Inject constructor(
    private val repository: PelviDexRepository,
    private val billingRepository: BillingRepository
) : ViewModel() {
    
    /**
     * Single mutable state; every change goes through copy, so fields not named in a copy keep
     * their values.
     */
    private val _uiState = MutableStateFlow(PomodoroUiState())
    val uiState: StateFlow<PomodoroUiState> = _uiState.asStateFlow()
    
    /**
     * At most one ticking loop should exist, which is why startTimer cancels the previous job
     * before launching another.
     */
    private var timerJob: Job? = null
    /**
     * Id of the stored row for the current run, or null when none is stored; it is assigned only
     * after the insert coroutine in saveSession returns, so early ticks can still see null.
     */
    private var currentSessionId: Int? = null
    
    init {
        loadInitialData()
    }
    
    private fun loadInitialData() {
        viewModelScope.launch {
            // collectLatest keeps this running for the view model's lifetime, pushing each premium
            // change into state.
            billingRepository.isPremium().collectLatest { isPremium ->
                _uiState.value = _uiState.value.copy(isPremium = isPremium)
            }
        }
        
        // Everything is recomputed on each emission, so today is re-read each time; completed
        // sessions of 1500 and 300 seconds today give totalFocusTimeToday 1800 / 60 = 30 minutes,
        // with integer division dropping leftover seconds.
        viewModelScope.launch {
            repository.getAllPomodoroSessions().collectLatest { allSessions ->
                val today = LocalDateTime.now().toLocalDate()
                val todaySessions = allSessions.filter { it.startedAt.toLocalDate() == today }
                val completedToday = todaySessions.filter { it.status == SessionStatus.COMPLETED }
                val allCompletedSessions = allSessions.filter { it.status == SessionStatus.COMPLETED }
                
                _uiState.value = _uiState.value.copy(
                    sessions = allSessions.sortedByDescending { it.startedAt },
                    completedSessionsToday = completedToday.size,
                    totalFocusTimeToday = completedToday.sumOf { it.durationSeconds } / 60,
                    longestStreakDays = calculateLongestStreak(allCompletedSessions)
                )
            }
        }
    }

    fun setSessionTitle(title: String) {
        _uiState.value = _uiState.value.copy(sessionTitle = title)
    }
    
    fun setDuration(minutes: Int) {
        val state = _uiState.value
        
        // Premium check
        if (!state.isPremium && minutes !in listOf(5, 15)) {
            _uiState.value = state.copy(showPremiumPrompt = true)
            return
        }
        
        // Stop any running timer when switching duration
        if (state.isRunning || currentSessionId != null) {
            pauseTimer()
            saveSession(SessionStatus.PAUSED)
        }
        
        // Remaining time restarts from the new length, so 15 minutes gives 900 seconds.
        _uiState.value = _uiState.value.copy(
            selectedDurationMinutes = minutes,
            remainingSeconds = minutes * 60,
            isRunning = false,
            isSessionCompleted = false
        )
        currentSessionId = null
    }
    
    fun showPremiumPrompt() {
        _uiState.value = _uiState.value.copy(showPremiumPrompt = true)
    }
    
    /**
     * Pausing saves the elapsed seconds as PAUSED but keeps currentSessionId, so resuming updates
     * the same row instead of inserting.
     */
    fun toggleTimer() {
        if (_uiState.value.isRunning) {
            pauseTimer()
            saveSession(SessionStatus.PAUSED)
        } else {
            startTimer()
        }
    }
    /**
     * Cancels the loop, marks a stored run CANCELLED and refills the countdown from the selected
     * minutes; resetTimer below performs the same steps.
     */
    fun stopTimer() {
        timerJob?.cancel()
        if (currentSessionId != null) {
            saveSession(SessionStatus.CANCELLED)
        }
        
        _uiState.value = _uiState.value.copy(
            isRunning = false,
            isSessionCompleted = false,
            remainingSeconds = _uiState.value.selectedDurationMinutes * 60
        )
        currentSessionId = null
    }
    
    private fun startTimer() {
        val state = _uiState.value
        
        // A finished countdown sits at 0 seconds, so starting again needs stopTimer, resetTimer or
        // setDuration to refill it first.
        if (state.remainingSeconds <= 0) return
        
        // Create new session if none exists
        if (currentSessionId == null) {
            saveSession(SessionStatus.IN_PROGRESS)
        }
        
        _uiState.value = _uiState.value.copy(isRunning = true, isSessionCompleted = false)
        
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            // The loop also ends once isRunning turns false. Each tick stores elapsed seconds:
            // with 15 minutes selected and 840 left, 900 - 840 = 60 seconds are written.
            while (_uiState.value.remainingSeconds > 0 && _uiState.value.isRunning) {
                delay(1000) // 1 second
                _uiState.value = _uiState.value.copy(
                    remainingSeconds = _uiState.value.remainingSeconds - 1
                )
                
                // Update time spent in real-time
                currentSessionId?.let { sessionId ->
                    updateSessionTimeSpent(sessionId, _uiState.value.selectedDurationMinutes * 60 - _uiState.value.remainingSeconds)
                }
            }
            
            // Timer completed
            if (_uiState.value.remainingSeconds <= 0) {
                // Reaching zero marks the run complete in state, has its row updated to COMPLETED,
                // and clears the id so the next start creates a new row.
                _uiState.value = _uiState.value.copy(
                    isRunning = false,
                    isSessionCompleted = true
                )
                
                // Update session as completed
                currentSessionId?.let { sessionId ->
                    updateSessionStatus(sessionId, SessionStatus.COMPLETED)
                }
                
                currentSessionId = null
            }
        }
    }
    
    /**
     * Clears isRunning before cancelling the job; it saves nothing, so callers that need the row
     * updated call saveSession themselves.
     */
    private fun pauseTimer() {
        _uiState.value = _uiState.value.copy(isRunning = false)
        timerJob?.cancel()
    }
    
    fun resetTimer() {
        timerJob?.cancel()
        if (currentSessionId != null) {
            saveSession(SessionStatus.CANCELLED)
        }
        
        _uiState.value = _uiState.value.copy(
            remainingSeconds = _uiState.value.selectedDurationMinutes * 60,
            isRunning = false,
            isSessionCompleted = false
        )
        currentSessionId = null
    }
    
    fun dismissPremiumPrompt() {
        _uiState.value = _uiState.value.copy(showPremiumPrompt = false)
    }
    
    /**
     * Reads uiState when the coroutine runs, not when it is called. COMPLETED records the full
     * planned seconds; any other status records elapsed seconds. onCleared passes a scope of its
     * own, since viewModelScope is already cancelled there.
     */
    private fun saveSession(status: SessionStatus, scope: CoroutineScope = viewModelScope) {
        scope.launch {
            val state = _uiState.value
            val timeSpent = when (status) {
                // With 25 minutes selected and 600 seconds left, PAUSED or CANCELLED records 1500
                // - 600 = 900 seconds, while COMPLETED records 1500.
                SessionStatus.COMPLETED -> state.selectedDurationMinutes * 60
                else -> state.selectedDurationMinutes * 60 - state.remainingSeconds
            }
            
            // id, title, planned seconds, completedAt, startedAt, status, time spent
            val session = PomodoroSession(
                currentSessionId ?: 0,
                state.sessionTitle.ifBlank { "Focus Session" },
                state.selectedDurationMinutes * 60,
                if (status == SessionStatus.COMPLETED) LocalDateTime.now() else null,
                state.sessions.find { it.id == currentSessionId }?.startedAt ?: LocalDateTime.now(),
                status,
                timeSpent
            )
            
            // A null id means no row exists yet, so the id returned by the insert becomes the
            // current run's id and later saves update that row.
            if (currentSessionId == null) {
                val sessionId = repository.insertPomodoroSession(session)
                currentSessionId = sessionId.toInt()
            } else {
                repository.updatePomodoroSession(session)
            }
        }
    }
    
    /**
     * Both update helpers work from the copy in uiState.sessions, so a row not yet delivered by
     * the repository flow is skipped.
     */
    private fun updateSessionTimeSpent(sessionId: Int, timeSpentSeconds: Int) {
        viewModelScope.launch {
            val session = _uiState.value.sessions.find { it.id == sessionId }
            session?.let {
                repository.updatePomodoroSession(it.copy(timeSpent = timeSpentSeconds))
            }
        }
    }
    
    /**
     * Besides status and completion time, durationSeconds is set to the elapsed seconds, read from
     * state when the coroutine runs.
     */
    private fun updateSessionStatus(sessionId: Int, status: SessionStatus) {
        viewModelScope.launch {
            val session = _uiState.value.sessions.find { it.id == sessionId }
            session?.let {
                repository.updatePomodoroSession(
                    it.copy(
                        status = status,
                        completedAt = if (status == SessionStatus.COMPLETED) LocalDateTime.now() else null,
                        durationSeconds = _uiState.value.selectedDurationMinutes * 60 - _uiState.value.remainingSeconds
                    )
                )
            }
        }
    }
    
    /**
     * The id is dropped after the rows are deleted so the next save inserts instead of updating a
     * deleted row.
     */
    fun clearSessionHistory() {
        viewModelScope.launch {
            repository.clearPomodoroSessions()
            currentSessionId = null
        }
    }
    
    fun startQuickSession(minutes: Int, title: String = "") {
        setSessionTitle(title)
        setDuration(minutes)
        // setDuration raises the prompt for a refused length; a prompt still showing from before
        // also blocks the start.
        if (!_uiState.value.showPremiumPrompt) {
            startTimer()
        }
    }
    
    /**
     * Returns the all-time completed count, their total whole minutes, and today's completed count
     * as kept by the session collector.
     */
    fun getSessionStats(): Triple<Int, Int, Int> {
        val completedSessions = _uiState.value.sessions.filter { it.status == SessionStatus.COMPLETED }
        val totalSessions = completedSessions.size
        val totalFocusMinutes = completedSessions.sumOf { it.durationSeconds } / 60
        val completedToday = _uiState.value.completedSessionsToday
        return Triple(totalSessions, totalFocusMinutes, completedToday)
    }
    
    fun getDetailedStats(): Map<String, Any> {
        val isPremium = _uiState.value.isPremium
        // Non-premium callers get an empty map rather than zeros.
        if (!isPremium) return emptyMap()
        
        val completedSessions = _uiState.value.sessions.filter { it.status == SessionStatus.COMPLETED }
        // Completions within the last seven days divided by 7.0, so 14 completions give 2.0 per
        // day.
        val weeklyAverage = completedSessions.filter { 
            it.completedAt?.isAfter(LocalDateTime.now().minusDays(7)) == true 
        }.size / 7.0
        
        val longestSession = completedSessions.maxOfOrNull { it.durationSeconds } ?: 0
        val favoriteTimeSlot = findMostProductiveHour(completedSessions)
        val consistencyScore = calculateConsistency(completedSessions)
        
        return mapOf(
            "weeklyAverage" to weeklyAverage,
            "longestSession" to longestSession / 60, // Convert to minutes
            "favoriteTimeSlot" to favoriteTimeSlot,
            "consistency" to consistencyScore
        )
    }
    
    private fun findMostProductiveHour(sessions: List<PomodoroSession>): Int {
        // Sessions without completedAt count toward hour 9, and an empty list also yields 9; on a
        // tie the first hour seen wins, since groupBy keeps first-seen order.
        val hourCounts = sessions.groupBy { 
            it.completedAt?.hour ?: 9 
        }.mapValues { it.value.size }
        
        return hourCounts.maxByOrNull { it.value }?.key ?: 9
    }
    
    /**
     * Calculate the longest streak of consecutive days with completed sessions
     */
    private fun calculateLongestStreak(completedSessions: List<PomodoroSession>): Int {
        if (completedSessions.isEmpty()) return 0
        
        // Sessions lacking completedAt are dropped, and several completions on one day collapse to
        // a single date.
        val sessionDates = completedSessions.mapNotNull { session ->
            session.completedAt?.toLocalDate()
        }.distinct().sorted()
        
        if (sessionDates.isEmpty()) return 0
        
        var maxStreak = 1
        var currentStreak = 1
        var previousDate: LocalDate? = null
        
        for (date in sessionDates) {
            if (previousDate == null) {
                previousDate = date
                continue
            }
            
            // Dates 1, 2, 3 and 5 of a month give streaks 2, 3, then 1 at day 5, so 3 is returned;
            // a single date keeps the initial 1.
            if (date.minusDays(1) == previousDate) {
                currentStreak++
            } else {
                currentStreak = 1
            }
            
            maxStreak = maxOf(maxStreak, currentStreak)
            previousDate = date
        }
        
        return maxStreak
    }
    
    private fun calculateConsistency(sessions: List<PomodoroSession>): Double {
        // Always seven dates, today and the six before, so the result is active days over 7; 3
        // active days give about 0.43.
        val lastWeek = (0..6).map { 
            LocalDateTime.now().minusDays(it.toLong()).toLocalDate() 
        }
        
        val activeDays = sessions.mapNotNull { it.completedAt?.toLocalDate() }
            .distinct()
            .filter { it in lastWeek }
        
        return if (lastWeek.isNotEmpty()) activeDays.size.toDouble() / lastWeek.size else 0.0
    }

    /**
     * Cancelling the job stops further ticks before the final CANCELLED save.
     */
    override fun onCleared() {
        super.onCleared()
        timerJob?.cancel()
        if (currentSessionId != null) {
            saveSession(SessionStatus.CANCELLED, CoroutineScope(Dispatchers.IO))
        }
    }
}
