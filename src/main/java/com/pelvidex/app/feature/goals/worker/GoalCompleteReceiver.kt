/*
 * Marks a goal complete from its reminder notification's action and stops its reminders. It loads
 * the goal named by the goalId extra, saves a copy with isCompleted set, then cancels both unique
 * reminder chains.
 */
package com.pelvidex.app.feature.goals.worker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.WorkManager
import com.pelvidex.app.data.repository.PelviDexRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint(BroadcastReceiver::class)
class GoalCompleteReceiver : Hilt_GoalCompleteReceiver() {

    @Inject
    lateinit var repository: PelviDexRepository

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt injects repository inside this base call, so it must run before repository is read.
        super.onReceive(context, intent)
        val goalId = intent.getIntExtra("goalId", -1)
        if (goalId == -1) {
            Log.e("GoalCompleteReceiver", "Invalid goalId")
            return
        }

        // Block the receiver until the goal has been updated
        runBlocking {
            try {
                // Only the first emission of the goal list is searched; an empty flow or no
                // matching id gives null.
                val goal = repository.getAllGoals().firstOrNull()?.find { it.id == goalId }
                if (goal != null) {
                    val updatedGoal = goal.copy(isCompleted = true)
                    repository.updateGoal(updatedGoal)
                    // These names match the unique work names used by GoalReminderWorker and
                    // GoalSnoozeReceiver.
                    WorkManager.getInstance(context).cancelUniqueWork("goal_reminder_$goalId")
                    WorkManager.getInstance(context).cancelUniqueWork("goal_reminder_snooze_$goalId")
                    Log.d("GoalCompleteReceiver", "Marked goal $goalId as complete and cancelled reminders")
                } else {
                    Log.e("GoalCompleteReceiver", "Goal with id $goalId not found")
                }
            } catch (e: Exception) {
                // If updateGoal throws, the cancels above are skipped, so the reminders keep
                // running.
                Log.e("GoalCompleteReceiver", "Failed to mark goal $goalId as complete", e)
            }
        }
    }
}
