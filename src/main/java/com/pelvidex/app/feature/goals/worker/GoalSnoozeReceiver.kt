/*
 * Handles the notification's snooze action by enqueuing a one-off GoalReminderWorker run an hour
 * from now. That run carries the goal's regular time and frequency, so it reschedules the normal
 * chain.
 */
package com.pelvidex.app.feature.goals.worker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

/**
 * This receiver does not use Hilt; it only needs WorkManager, which it gets from the context.
 */
class GoalSnoozeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val goalId = intent.getIntExtra("goalId", -1)
        // The 8:00 fallback applies only when the extras are absent.
        val reminderHour = intent.getIntExtra("reminderHour", 8)
        val reminderMinute = intent.getIntExtra("reminderMinute", 0)
        // The worker lowercases frequency, so the fallback "Daily" is handled as daily.
        val frequency = intent.getStringExtra("frequency") ?: "Daily"

        // Only the goal id is required; without it nothing is enqueued.
        if (goalId == -1) {
            Log.e("GoalSnoozeReceiver", "Invalid goalId")
            return
        }

        // Snooze for 1 hour (3600000 milliseconds)
        val snoozeUntil = LocalDateTime.now().plusHours(1)
        val delayMillis = Duration.between(LocalDateTime.now(), snoozeUntil).toMillis()

        Log.d("GoalSnoozeReceiver", "Snoozing reminder for goal $goalId for 1 hour")

        // The worker checks these values again and notifies only if the goal is still open with
        // reminders on.
        val workRequest = OneTimeWorkRequest.Builder(GoalReminderWorker::class.java)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .setInputData(
                workDataOf(
                    "goalId" to goalId,
                    "reminderHour" to reminderHour,
                    "reminderMinute" to reminderMinute,
                    "frequency" to frequency
                )
            )
            .build()

        // A separate unique name keeps the snooze from replacing the regular reminder; REPLACE
        // keeps only the latest snooze. It carries the regular reminder time, so the next reminder
        // it schedules keeps that time.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "goal_reminder_snooze_$goalId",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
    }
}
