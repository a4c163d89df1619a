/*
 * Exposes three user settings from UserSettingsDataStore as StateFlows and saves changes back. It
 * also enqueues or cancels two unique periodic WorkManager jobs to match those settings. Each
 * reminder setter saves first and then schedules in the same coroutine, so the work changes only
 * after the save returns. Theme changes touch no work.
 */
package com.pelvidex.app.feature.settings.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.pelvidex.app.data.preferences.UserSettingsDataStore
import com.pelvidex.app.feature.achievements.worker.AchievementReminderWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.EventReminderWorker

/**
 * Reads and saves the user's settings and keeps the reminder work in line with them: at creation
 * (the app creates one at start) and on every change.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val settings: UserSettingsDataStore,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Eagerly starts collecting at creation. Until the store emits, each flow holds the data
     * store's default.
     */
    val theme: StateFlow<String> =
        settings.theme.stateIn(viewModelScope, SharingStarted.Eagerly, settings.DEFAULT_THEME)
    val achievementReminderFrequency: StateFlow<String> = settings.achievementReminderFrequency
        .stateIn(viewModelScope, SharingStarted.Eagerly, settings.DEFAULT_ACHIEVEMENT_REMINDER_FREQUENCY)
    val eventNotificationsEnabled: StateFlow<Boolean> = settings.eventNotificationsEnabled
        .stateIn(viewModelScope, SharingStarted.Eagerly, settings.DEFAULT_EVENT_NOTIFICATIONS_ENABLED)

    /**
     * Reads the stored values with first() from the store itself, not from the StateFlows, which
     * may still hold defaults at this point.
     */
    init {
        viewModelScope.launch {
            scheduleEventReminders(settings.eventNotificationsEnabled.first())
            scheduleAchievementReminders(settings.achievementReminderFrequency.first())
        }
    }

    fun setTheme(theme: String) {
        viewModelScope.launch { settings.saveTheme(theme) }
    }

    fun setAchievementReminderFrequency(frequency: String) {
        viewModelScope.launch {
            settings.saveAchievementReminderFrequency(frequency)
            scheduleAchievementReminders(frequency)
        }
    }

    fun setEventNotificationsEnabled(enabled: Boolean) {
        viewModelScope.launch {
            settings.saveEventNotificationsEnabled(enabled)
            scheduleEventReminders(enabled)
        }
    }

    /**
     * KEEP leaves an already enqueued job and its schedule alone, so calling this at each start
     * does not push the next daily run back. Disabling cancels the job by its unique name.
     */
    private fun scheduleEventReminders(enabled: Boolean) {
        val workManager = WorkManager.getInstance(context)
        if (enabled) {
            workManager.enqueueUniquePeriodicWork(
                EVENT_REMINDER_WORK,
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequestBuilder<EventReminderWorker>(1, TimeUnit.DAYS).build()
            )
        } else {
            workManager.cancelUniqueWork(EVENT_REMINDER_WORK)
        }
    }

    private fun scheduleAchievementReminders(frequency: String) {
        val workManager = WorkManager.getInstance(context)
        // Maps the saved frequency to a period in days; off, or any string not listed, gives null
        // and cancels the job. With weekly the period is 7 days, and the initial delay puts the
        // first run 7 days after enqueueing.
        val days = when (frequency) {
            "daily" -> 1L
            "weekly" -> 7L
            "monthly" -> 30L
            else -> null
        }
        if (days == null) {
            workManager.cancelUniqueWork(ACHIEVEMENT_REMINDER_WORK)
        } else {
            // UPDATE keeps the running schedule and changes only its period.
            workManager.enqueueUniquePeriodicWork(
                ACHIEVEMENT_REMINDER_WORK,
                ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequestBuilder<AchievementReminderWorker>(days, TimeUnit.DAYS)
                    .setInitialDelay(days, TimeUnit.DAYS)
                    .build()
            )
        }
    }

    companion object {
        /**
         * Unique work names. A job enqueued under another name would not be reached by the cancel
         * and enqueue calls here.
         */
        const val EVENT_REMINDER_WORK = "event_reminders"
        const val ACHIEVEMENT_REMINDER_WORK = "achievement_reminder"
        /**
         * THEMES and FREQUENCIES feed the settings chips. A FREQUENCIES entry is scheduled only if
         * it matches a branch in scheduleAchievementReminders; off matches none and so cancels.
         */
        val THEMES = listOf("system", "light", "dark")
        val FREQUENCIES = listOf("daily", "weekly", "monthly", "off")
    }
}
