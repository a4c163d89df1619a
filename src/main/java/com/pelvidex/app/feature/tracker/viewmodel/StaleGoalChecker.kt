/*
 * Collects each emitted goal list and, for each goal, sends stale and overdue notices and writes
 * back a recalculated streak when it changed. Checks run on every emission, so the same goal can
 * notify again each time the list is re-emitted.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import com.pelvidex.app.data.model.Goal
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.FlowCollector

internal class StaleGoalChecker(
    private val viewModel: TrackerViewModel
) : FlowCollector<List<Goal>> {
    override suspend fun emit(goals: List<Goal>) {
        goals.forEach { goal ->
            val deadline = goal.deadline ?: LocalDate.now()
            val daysSinceDeadline = ChronoUnit.DAYS.between(deadline, LocalDate.now())
            if (daysSinceDeadline >= 7 && !goal.isCompleted) {
                viewModel.sendNotification("🔔 Haven't updated '${goal.title}' in a while. Want to log progress?")
            }
            if (goal.deadline != null && goal.deadline.isBefore(LocalDate.now()) && !goal.isCompleted) {
                viewModel.sendNotification("⚠️ Goal '${goal.title}' is overdue. Reschedule or update it?")
            }
            if (goal.isHabitual && goal.trackStreaks) {
                val streakInfo = viewModel.calculateStreaks(goal.id)
                // A null stored streak counts as changed, so it is always written. If the result
                // is 0, the reset notice also fires, because null differs from 0.
                val streakChanged = goal.streak == null || streakInfo.currentStreak != goal.streak
                if (streakChanged) {
                    viewModel.repository.updateGoal(goal.copy(streak = streakInfo.currentStreak))
                    if (streakInfo.currentStreak == 0 && goal.streak != 0) {
                        viewModel.sendNotification("😔 Streak for '${goal.title}' reset due to missed progress.")
                    }
                }
            }
        }
    }
}
