/*
 * Sets up the application after Hilt injection. It registers the reminder notification channel and
 * hands WorkManager a configuration built around the injected worker factory, logging at debug
 * level. Notifications must be posted with the channel id from the string resource to use this
 * channel.
 */
package com.pelvidex.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.work.Configuration
import com.pelvidex.app.di.HiltWorkerFactory
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class PelviDexApplication : Hilt_PelviDexApplication(), Configuration.Provider {

    /**
     * Set during injection in super.onCreate. workManagerConfiguration reads it, so WorkManager
     * must not ask for its configuration before then.
     */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        val channelId = getString(R.string.notification_channel_id)
        val channel = NotificationChannel(
            channelId,
            "PelviDex Reminders",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = "Notifications for goal reminders and updates"
            // Null audio attributes leave them at the platform default. Once the channel exists,
            // the app cannot change its sound or vibration.
            setSound(Settings.System.DEFAULT_NOTIFICATION_URI, null)
            enableVibration(true)
        }

        val notificationManager = ContextCompat.getSystemService(
            this,
            NotificationManager::class.java
        )
        // Creating an existing channel id again only updates its name and description, so running
        // this on every launch keeps any changes the user made.
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * Provides custom configuration for WorkManager.
     * This includes the worker factory for dependency injection and logging configuration.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .setMinimumLoggingLevel(android.util.Log.DEBUG)
            .build()
}
