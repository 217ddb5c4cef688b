/*
 * Exposes the preferences DataStore file named update on Context; on corruption its contents are
 * replaced with empty preferences.
 */
package app.update

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

val Context.updateDataStore by preferencesDataStore(
    "update",
    ReplaceFileCorruptionHandler { emptyPreferences() }
)
