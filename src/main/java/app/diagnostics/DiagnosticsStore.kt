/*
 * Declares the app's diagnostics preferences store as a Context extension, so every caller reaches
 * the same DataStore file.
 */
package app.diagnostics

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.emptyPreferences

/**
 * If the file is corrupt, it is replaced with empty preferences instead of failing reads, so a
 * stored installation ID is lost and regenerated.
 */
internal val Context.diagnosticsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "diagnostics",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
)
