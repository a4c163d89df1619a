/*
 * Each run makes sure the reminder channel exists, reads the current event list once from the
 * repository, and posts one notification per one-off event dated tomorrow whose reminder is "1 Day
 * Before". The event id becomes the notification id, so a later run replaces that event's notice
 * instead of stacking a second one.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.pelvidex.app.R
import com.pelvidex.app.data.repository.PelviDexRepository

import java.time.LocalDate

import javax.inject.Inject

import kotlinx.coroutines.flow.first

class EventReminderWorker @Inject constructor(
    private val context: Context,
    params: WorkerParameters,
    private val repository: PelviDexRepository
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        createNotificationChannel()
        // Uses the system default zone, so a run on 10 March matches only events dated 11 March.
        val tomorrow = LocalDate.now().plusDays(1)
        // first() takes a single snapshot, so the worker finishes rather than waiting for later
        // updates.
        val events = repository.getAllEvents().first()
        // Only one-off events set to remind a day ahead get a notification
        events.forEach { event ->
            if (!event.isRecurring && event.date == tomorrow && event.reminder == "1 Day Before") {
                sendNotification(event.id, "📅 Event '${event.title}' is tomorrow!")
            }
        }
        // Reports success even when no event matched.
        return Result.success()
    }

    private fun sendNotification(id: Int, message: String) {
        val builder = NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id))
            .setSmallIcon(R.drawable.ic_tracker)
            .setContentTitle("Upcoming Event")
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
        NotificationManagerCompat.from(context).notify(id, builder.build())
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            context.getString(R.string.notification_channel_id),
            "PelviDex Reminders",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val mgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Registering an existing channel id again leaves it in place, so calling this on every
        // run is harmless.
        mgr.createNotificationChannel(channel)
    }
}
