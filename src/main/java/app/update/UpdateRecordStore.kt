/*
 * Maps each emission of the stored preferences into an UpdateState and rebuilds a PendingInstall
 * only when its required fields are present and valid. Each change is one suspend DataStore edit,
 * so the pending keys are written or removed as a unit.
 */
package app.update

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The update record over the `update` DataStore: skipped version, last check, pending install. */
class UpdateRecordStore(private val dataStore: DataStore<Preferences>) {
    constructor(context: Context) : this(context.updateDataStore)

    /**
     * This emits again on each store change; a missing skipped code reads as 0 and a missing
     * last-check time as 0L.
     */
    val state: Flow<UpdateState> = dataStore.data.map { preferences ->
        val name = preferences[UpdateDispatchers.PENDING_VERSION_NAME]?.takeIf { !it.isBlank() }
        val code = preferences[UpdateDispatchers.PENDING_VERSION_CODE]
        val path = preferences[UpdateDispatchers.PENDING_APK_PATH]?.takeIf { !it.isBlank() }
        val size = preferences[UpdateDispatchers.PENDING_APK_SIZE]?.takeIf { it > 0L }
        // A hash that isn't 64 hex digits counts as missing; for example, a 63-character value
        // drops the whole pending install.
        val sha256 = preferences[UpdateDispatchers.PENDING_SHA256]?.takeIf { isSha256Hex(it) }
        // A blank name or path, a size of 0 or less, or any absent required field gives null; only
        // the mandatory flag may be missing, and it defaults to false.
        val pending = if (name != null && code != null && path != null && size != null && sha256 != null) {
            PendingInstall(code, name, path, preferences[UpdateDispatchers.PENDING_MANDATORY] ?: false, size, sha256)
        } else {
            null
        }
        UpdateState(
            preferences[UpdateDispatchers.SKIPPED_VERSION_CODE] ?: 0,
            preferences[UpdateDispatchers.LAST_CHECKED_AT] ?: 0L,
            pending,
        )
    }

    suspend fun setLastCheckAt(at: Long) {
        dataStore.edit { it[UpdateDispatchers.LAST_CHECKED_AT] = at }
    }

    suspend fun skipVersion(versionCode: Int) {
        dataStore.edit { it[UpdateDispatchers.SKIPPED_VERSION_CODE] = versionCode }
    }

    suspend fun savePendingInstall(pending: PendingInstall) {
        dataStore.edit {
            it[UpdateDispatchers.PENDING_VERSION_NAME] = pending.versionName
            it[UpdateDispatchers.PENDING_VERSION_CODE] = pending.versionCode
            it[UpdateDispatchers.PENDING_APK_PATH] = pending.path
            it[UpdateDispatchers.PENDING_APK_SIZE] = pending.sizeBytes
            it[UpdateDispatchers.PENDING_SHA256] = pending.sha256
            it[UpdateDispatchers.PENDING_MANDATORY] = pending.forced
        }
    }

    /**
     * Removes all six pending keys in one edit and leaves the skipped version and the last check
     * time intact.
     */
    suspend fun clearPendingInstall() {
        dataStore.edit {
            it.remove(UpdateDispatchers.PENDING_VERSION_NAME)
            it.remove(UpdateDispatchers.PENDING_VERSION_CODE)
            it.remove(UpdateDispatchers.PENDING_APK_PATH)
            it.remove(UpdateDispatchers.PENDING_APK_SIZE)
            it.remove(UpdateDispatchers.PENDING_SHA256)
            it.remove(UpdateDispatchers.PENDING_MANDATORY)
        }
    }
}
