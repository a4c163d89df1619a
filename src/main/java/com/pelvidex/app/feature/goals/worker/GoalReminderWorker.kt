/*
 * Posts a goal's reminder notification and keeps the reminder going by enqueuing its own next run.
 * Each run reads goalId, hour, minute and frequency from input data and checks the goal in the
 * repository. It then notifies and schedules one successor under the unique name
 * goal_reminder_<id> with REPLACE, so a goal has at most one pending regular run. The
 * notification's actions lead to GoalCompleteReceiver, which cancels that name, and to
 * GoalSnoozeReceiver, which enqueues a one-off run carrying the same input.
 */
package com.pelvidex.app.feature.goals.worker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.pelvidex.app.MainActivity
import com.pelvidex.app.R
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.repository.PelviDexRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GoalReminderWorker @Inject constructor(
    @ApplicationContext private val context: Context,
    params: WorkerParameters,
    private val repository: PelviDexRepository
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val goalId = inputData.getInt("goalId", -1)
        val reminderHour = inputData.getInt("reminderHour", -1)
        val reminderMinute = inputData.getInt("reminderMinute", -1)
        // Lowercasing lets a stored "Daily" or "Weekly" match the branches below; a missing value
        // counts as daily.
        val frequency = (inputData.getString("frequency") ?: "daily").lowercase()

        // Only a missing id or time fails the work; every other exit returns success, so
        // WorkManager does not retry.
        if (goalId == -1 || reminderHour == -1 || reminderMinute == -1) {
            Log.e("GoalReminderWorker", "Invalid input data: goalId=$goalId, hour=$reminderHour, minute=$reminderMinute")
            return@withContext Result.failure()
        }

        // Returning here without notifying or scheduling ends the chain.
        if (frequency == "off") {
            return@withContext Result.success()
        }

        val goal = repository.getGoalById(goalId)
        if (goal != null && !goal.isCompleted && goal.reminder) {
            sendNotification(goal)
            // Schedule the next reminder based on frequency
            scheduleNextReminder(goalId, reminderHour, reminderMinute, frequency)
            Result.success()
        } else {
            // A missing, completed or muted goal also ends the chain, since no successor is
            // enqueued.
            Log.e("GoalReminderWorker", "Goal with id $goalId not found, completed, or reminder disabled")
            Result.success()
        }
    }

    private fun sendNotification(goal: Goal) {
        // Without the permission this returns quietly, and doWork still schedules the next
        // reminder.
        if (applicationContext.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            Log.d("GoalReminderWorker", "Notification permission not granted")
            return
        }

        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            putExtra("goalId", goal.id)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Using the goal id as request code keeps each goal's PendingIntents apart;
        // FLAG_UPDATE_CURRENT refreshes the extras when one already exists for the same goal.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            goal.id,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val completeIntent = PendingIntent.getBroadcast(
            applicationContext,
            goal.id,
            Intent(applicationContext, GoalCompleteReceiver::class.java).putExtra("goalId", goal.id),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // This shares its request code with completeIntent but targets a different receiver class,
        // so the two broadcasts stay distinct. doWork has already rejected a missing hour and
        // minute, so the 8 and 0 fallbacks are not reached here. Frequency is passed as stored,
        // before lowercasing, and may be null.
        val snoozeIntent = PendingIntent.getBroadcast(
            applicationContext,
            goal.id,
            Intent(applicationContext, GoalSnoozeReceiver::class.java)
                .putExtra("goalId", goal.id)
                .putExtra("reminderHour", inputData.getInt("reminderHour", 8))
                .putExtra("reminderMinute", inputData.getInt("reminderMinute", 0))
                .putExtra("frequency", inputData.getString("frequency")),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(
            applicationContext,
            applicationContext.getString(R.string.notification_channel_id)
        )
            .setSmallIcon(R.drawable.ic_tracker)
            .setContentTitle("Goal Reminder")
            .setContentText("Time to work on your goal: ${goal.title}!")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .addAction(R.drawable.ic_check, applicationContext.getString(R.string.action_mark_complete), completeIntent)
            .addAction(R.drawable.ic_snooze, applicationContext.getString(R.string.action_snooze), snoozeIntent)
            .build()

        val notificationManager = NotificationManagerCompat.from(applicationContext)
        // Using the goal id as the notification id replaces an earlier reminder for the same goal
        // instead of stacking a second one.
        notificationManager.notify(goal.id, notification)
    }

    private fun scheduleNextReminder(goalId: Int, reminderHour: Int, reminderMinute: Int, frequency: String) {
        if (frequency == "off") return

        val now = LocalDateTime.now()
        // Starts from today's date at the reminder time, with seconds and nanos zeroed so the
        // comparison is exact.
        var reminderTime = LocalDateTime.now()
            .withHour(reminderHour)
            .withMinute(reminderMinute)
            .withSecond(0)
            .withNano(0)

        // If the reminder time has passed for today, schedule for next occurrence
        if (reminderTime.isBefore(now) || reminderTime.isEqual(now)) {
            // One step is enough because the base is today. With a reminder at 08:00 and now at
            // 09:30, daily gives tomorrow at 08:00 and a delay of 22.5 hours, while weekly gives
            // the same time seven days on. If the time is still ahead today, every frequency fires
            // today.
            reminderTime = when (frequency) {
                "weekly" -> reminderTime.plusWeeks(1)
                "monthly" -> reminderTime.plusMonths(1)
                else -> reminderTime.plusDays(1)
            }
        }

        // The delay is measured from the same now used in the comparison above.
        val delay = Duration.between(now, reminderTime).toMillis()
        Log.d("GoalReminderWorker", "Scheduling next reminder for goal $goalId in ${delay / 1000} seconds")

        val workRequest = OneTimeWorkRequest.Builder(GoalReminderWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(
                workDataOf(
                    "goalId" to goalId,
                    "reminderHour" to reminderHour,
                    "reminderMinute" to reminderMinute,
                    "frequency" to frequency
                )
            )
            .build()

        // REPLACE under this name also overrides a pending regular run when a snoozed run reaches
        // this point.
        WorkManager.getInstance(applicationContext)
            .enqueueUniqueWork(
                "goal_reminder_$goalId",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
    }
}
