/*
 * Builds the insights screen state from the repository's goal and event streams. Loading starts
 * once from init. Each time either stream emits, the combine block recomputes every count, rate
 * and chart series, and reads progress entries per date from the repository. The new result
 * replaces the whole state, which is exposed read-only through uiState.
 */
package com.pelvidex.app.feature.insights.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvidex.app.data.repository.PelviDexRepository
import com.pelvidex.app.feature.insights.ui.CompletionDataPoint
import com.pelvidex.app.feature.insights.ui.ConsistencyDataPoint
import com.pelvidex.app.feature.insights.ui.InsightsUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class InsightsViewModel @Inject constructor(
    private val repository: PelviDexRepository
) : ViewModel() {
    
    /**
     * Only this class writes the state. isLoading stays true from the start of loading until the
     * first combined result replaces the value.
     */
    private val _uiState = MutableStateFlow(InsightsUiState())
    val uiState: StateFlow<InsightsUiState> = _uiState.asStateFlow()
    
    init {
        loadInsights()
    }
    
    private fun loadInsights() {
        viewModelScope.launch {
            // Marks loading before collecting starts, and copy keeps any other fields. Later
            // emissions do not set it back to true.
            _uiState.update { it.copy(isLoading = true) }
            
            // combine emits only after both flows have produced a value, then again whenever
            // either one emits. The block suspends on repository reads through first(), so every
            // recomputation waits for those lookups.
            combine(
                repository.getAllGoals(),
                repository.getAllEvents()
            ) { goals, events ->
                // Calculate basic stats
                val totalGoals = goals.size
                val completedGoals = goals.count { it.isCompleted }
                val habitualGoals = goals.count { it.isHabitual }
                // A null streak counts as 0, so a habitual goal with a null or zero streak is not
                // counted as active.
                val activeStreaks = goals.count { it.isHabitual && (it.streak ?: 0) > 0 }
                
                // Calculate event stats
                val today = LocalDate.now()
                val eventsToday = events.count { it.date == today }
                // The window excludes today and includes the seventh day ahead. For example, if
                // today is the 10th, dates from the 11th to the 17th are counted.
                val eventsNext7Days = events.count { 
                    it.date > today && it.date <= today.plusDays(7) 
                }
                
                // Calculate completion rate
                val completionRate = if (totalGoals > 0) {
                    (completedGoals.toDouble() / totalGoals) * 100
                } else 0.0
                
                // Generate completion data per month
                val completionData = goals
                    .filter { it.isCompleted && it.dateCompleted != null }
                    .groupBy { YearMonth.from(it.dateCompleted) }
                    .map { (month, monthGoals) ->
                        CompletionDataPoint(
                            month = month.format(DateTimeFormatter.ofPattern("MMM yy")),
                            completed = monthGoals.size,
                            total = monthGoals.size
                        )
                    }
                    .sortedBy { YearMonth.parse(it.month, DateTimeFormatter.ofPattern("MMM yy")) }
                
                // Generate consistency data (last 30 days, oldest first)
                val consistencyData = mutableListOf<ConsistencyDataPoint>()
                // The start date is taken from its own LocalDate.now() call, separate from today
                // above.
                val startDate = LocalDate.now().minusDays(30)
                
                // The range 0..30 is inclusive, giving 31 points from 30 days ago through today.
                // Each iteration does a separate suspended repository read.
                for (i in 0..30) {
                    val date = startDate.plusDays(i.toLong())
                    val progressDates = repository.getProgressDatesForDate(date).first()
                    // Keeps only entries whose goalId matches a goal that is habitual in the
                    // current goals list. Entries for unknown or non-habitual goals are dropped.
                    val habitProgressDates = progressDates.filter { progressDate ->
                        goals.any { it.id == progressDate.goalId && it.isHabitual }
                    }
                    
                    // The count is the number of distinct habitual goals with progress on that
                    // date. Several entries for one goal count as one.
                    consistencyData.add(
                        ConsistencyDataPoint(
                            date = date,
                            count = habitProgressDates.map { it.goalId }.toSet().size
                        )
                    )
                }
                
                // Generate category data
                val categoryData = goals
                    .filter { !it.category.isNullOrBlank() }
                    .groupBy { it.category!! }
                    .mapValues { it.value.size }
                
                // Top streaks
                val topStreaks = goals
                    .filter { it.isHabitual && it.trackStreaks && (it.streak ?: 0) > 0 }
                    .sortedByDescending { it.streak }
                    .take(5)
                    .map { it.title to (it.streak ?: 0) }
                
                // Recent check-ins (today or yesterday)
                val recentCheckIns = goals
                    .count { goal ->
                        val hasProgressToday = goal.isHabitual &&
                            repository.getProgressDatesForDate(LocalDate.now()).first()
                                .any { it.goalId == goal.id }
                        // A habitual goal counts once if it has progress today or yesterday, and
                        // yesterday is queried only when today has none. For every goal the today
                        // lookup runs again, so its reads grow with the number of goals.
                        hasProgressToday || (goal.isHabitual &&
                            repository.getProgressDatesForDate(LocalDate.now().minusDays(1)).first()
                                .any { it.goalId == goal.id })
                    }
                
                // The result is built from scratch rather than copied from the current state, so
                // every field not passed here takes its default from InsightsUiState.
                InsightsUiState(
                    isLoading = false,
                    totalGoals = totalGoals,
                    completedGoals = completedGoals,
                    totalHabits = habitualGoals,
                    consistentHabits = recentCheckIns,
                    avgCompletionRate = completionRate,
                    currentActiveStreaks = activeStreaks,
                    totalEvents = events.size,
                    upcomingEventsToday = eventsToday,
                    upcomingEventsNext7Days = eventsNext7Days,
                    goalCompletionData = completionData,
                    habitConsistencyData = consistencyData,
                    categoryBreakdown = categoryData,
                    topStreaks = topStreaks
                )
            }.collect { insights ->
                _uiState.value = insights
            }
        }
    }
}
