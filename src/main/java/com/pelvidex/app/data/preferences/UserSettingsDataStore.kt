/*
 * Exposes three user settings from one Preferences DataStore as flows and writes them back through
 * suspend setters. Each flow maps every store snapshot to one key and substitutes a default when
 * that key has never been written. Each setter edits only its own key, and collectors see the new
 * value once the edit completes.
 */
package com.pelvidex.app.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class UserSettingsDataStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * All three flows and setters share this one store, taken from the application context's
     * userDataStore.
     */
    private val dataStore: DataStore<Preferences> = context.userDataStore

    // Preference keys
    private object PreferencesKeys {
        /**
         * These strings are the stored key names. Renaming one leaves earlier saved values under
         * the old name, so readers fall back to the default.
         */
        val THEME = stringPreferencesKey("theme")
        val ACHIEVEMENT_REMINDER_FREQUENCY = stringPreferencesKey("achievement_reminder_frequency")
        val EVENT_NOTIFICATIONS_ENABLED = booleanPreferencesKey("event_notifications_enabled")
    }

    // Default values
    val DEFAULT_THEME = "system"
    /**
     * Defaults are never written to the store. They are returned only while the key is absent.
     */
    val DEFAULT_ACHIEVEMENT_REMINDER_FREQUENCY = "weekly"
    val DEFAULT_EVENT_NOTIFICATIONS_ENABLED = true

    // Get theme preference
    val theme: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.THEME] ?: DEFAULT_THEME
    }

    // Get achievement reminder frequency
    val achievementReminderFrequency: Flow<String> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.ACHIEVEMENT_REMINDER_FREQUENCY]
            ?: DEFAULT_ACHIEVEMENT_REMINDER_FREQUENCY
    }

    // Get event notifications enabled status
    val eventNotificationsEnabled: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[PreferencesKeys.EVENT_NOTIFICATIONS_ENABLED]
            ?: DEFAULT_EVENT_NOTIFICATIONS_ENABLED
    }

    // Save theme preference
    suspend fun saveTheme(theme: String) {
        // The edit suspends until the change is written. The value is stored as given, with no
        // check against expected values such as "system".
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.THEME] = theme
        }
    }

    // Save achievement reminder frequency
    suspend fun saveAchievementReminderFrequency(frequency: String) {
        // Writing this key also makes the other two flows emit again, because each one maps the
        // whole store snapshot.
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.ACHIEVEMENT_REMINDER_FREQUENCY] = frequency
        }
    }

    // Save event notifications enabled setting
    suspend fun saveEventNotificationsEnabled(enabled: Boolean) {
        // Saving false is kept as false, not as absent, so the true default no longer applies.
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.EVENT_NOTIFICATIONS_ENABLED] = enabled
        }
    }
}
