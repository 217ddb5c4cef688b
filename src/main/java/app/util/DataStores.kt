/*
 * Provides the live_settings preferences DataStore, always reached through the application
 * context.
 */
package app.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate creates the store on its first read and returns that same store afterwards.
 */
private val Context.liveSettings: DataStore<Preferences> by preferencesDataStore("live_settings")

object DataStores {
    /** The app's settings store (one per process). */
    fun settingsDataStore(context: Context): DataStore<Preferences> = context.applicationContext.liveSettings
}
