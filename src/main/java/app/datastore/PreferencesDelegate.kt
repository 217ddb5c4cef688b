/*
 * Wraps preferencesDataStore so that callers get a read-only Context property yielding the
 * DataStore<Preferences> for name.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope

/** A Context property delegate holding one preferences DataStore. */
typealias PreferencesDelegate = ReadOnlyProperty<Context, DataStore<Preferences>>

/**
 * Passes every argument straight through. Migrations come from produceMigrations when the
 * DataStore is first created.
 */
fun PreferencesDelegate(
    name: String,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    scope: CoroutineScope,
): PreferencesDelegate = preferencesDataStore(name, corruptionHandler, produceMigrations, scope)
