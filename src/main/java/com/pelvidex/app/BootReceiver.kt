/*
 * Reschedules goal reminders after the device finishes booting. On the boot broadcast it reads one
 * snapshot of all goals. For each goal that has reminders on, a set hour and minute, and is not
 * completed, it enqueues a one-time reminder worker delayed until the next occurrence of that
 * time. Work is keyed by goal id, so later boots replace pending requests instead of adding more.
 */
package com.pelvidex.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.pelvidex.app.data.repository.PelviDexRepository
import com.pelvidex.app.feature.goals.worker.GoalReminderWorker
import dagger.hilt.android.AndroidEntryPoint
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint(BroadcastReceiver::class)
class BootReceiver : Hilt_BootReceiver() {

    @Inject
    lateinit var repository: PelviDexRepository

    override fun onReceive(context: Context, intent: Intent) {
        // Must run before the repository is touched: the Hilt base receiver injects the lateinit
        // field here, and reading it earlier would throw.
        super.onReceive(context, intent)
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            runBlocking {
                try {
                    // first() takes only the current list and stops collecting, so goal changes
                    // made later are not seen here.
                    val goals = repository.allGoals.first()
                    goals.forEach { goal ->
                        val hour = goal.reminderHour
                        val minute = goal.reminderMinute
                        
                        if (goal.reminder && hour != null && minute != null && !goal.isCompleted) {
                            val now = LocalDateTime.now()
                            val targetTime = LocalDateTime.now()
                                .withHour(hour)
                                .withMinute(minute)
                                .withSecond(0)
                                .withNano(0)
 
                            // A reminder time already reached today is scheduled for tomorrow
                            val finalTarget = if (targetTime.isBefore(now) || targetTime.isEqual(now)) {
                                // Example: at 14:30 a 09:00 reminder moves to tomorrow 09:00, a
                                // delay of 18.5 hours or 66,600,000 ms; an 18:00 reminder stays
                                // today at 12,600,000 ms.
                                targetTime.plusDays(1)
                            } else {
                                targetTime
                            }
 
                            val delay = Duration.between(now, finalTarget).toMillis()

                            val reminderWork = OneTimeWorkRequestBuilder<GoalReminderWorker>()
                                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                                .setInputData(workDataOf(
                                    "goalId" to goal.id,
                                    "reminderHour" to hour,
                                    "reminderMinute" to minute,
                                    "frequency" to (goal.frequency ?: "Daily")
                                ))
                                .build()

                            // REPLACE under a per-goal name cancels any pending request for the
                            // same goal, so each goal keeps at most one queued reminder from this
                            // path.
                            WorkManager.getInstance(context).enqueueUniqueWork(
                                "goal_reminder_${goal.id}",
                                ExistingWorkPolicy.REPLACE,
                                reminderWork
                            )
                        }
                    }
                } catch (e: Exception) {
                    // A failure thrown mid-loop also lands here, so goals not yet reached get no
                    // reminder; the error is only logged.
                    Log.e("BootReceiver", "Failed to schedule reminders on boot", e)
                }
            }
        }
    }
}
