/*
 * Provides a preferences DataStore named "user_settings" as an extension on Context.
 */
package com.pelvidex.app.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.userDataStore: DataStore<Preferences> by preferencesDataStore(name = "user_settings")
