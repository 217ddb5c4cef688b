/*
 * Typed preference keys for the update record: the skipped version, the last check time and the
 * six fields of a pending install. UpdateRecordStore writes all six together and removes all six
 * together.
 */
package app.update

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the `update` DataStore. */
object UpdateDispatchers {
    val SKIPPED_VERSION_CODE = intPreferencesKey("skipped_version_code")
    val LAST_CHECKED_AT = longPreferencesKey("last_checked_at")
    val PENDING_VERSION_NAME = stringPreferencesKey("pending_version_name")
    val PENDING_VERSION_CODE = intPreferencesKey("pending_version_code")
    val PENDING_APK_PATH = stringPreferencesKey("pending_apk_path")
    val PENDING_APK_SIZE = longPreferencesKey("pending_apk_size")
    val PENDING_SHA256 = stringPreferencesKey("pending_sha256")
    /**
     * This is stored as a Boolean, and the reader treats a missing value as false.
     */
    val PENDING_MANDATORY = booleanPreferencesKey("pending_mandatory")
}
