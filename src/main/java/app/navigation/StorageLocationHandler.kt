/*
 * Returns a callback that persists a storage choice in the given scope. Index 0 takes a
 * StorageLocation and any other index takes a tree Uri string. Both pass the same tier, Uri,
 * message and tick states to LocationSettings.
 */
package app.navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import app.recording.LocationSettings
import app.recording.StorageLocation

fun StorageLocationHandler(
    i: Int,
    scope: CoroutineScope,
    locationSettings: LocationSettings,
    tier: MutableState<StorageLocation>,
    treeUri: MutableState<String>,
    message: MutableState<String>,
    locationTick: MutableIntState
): (Any?) -> Unit {
    return when (i) {
        0 -> { o ->
            val chosen = o as StorageLocation
            // The cast happens before launch, so a wrong argument type throws in the caller, not
            // in the coroutine.
            scope.launch { locationSettings.persistStorageLocation(chosen, tier, treeUri, message, locationTick) }
        }

        else -> { o ->
            val uri = o as String
            scope.launch { locationSettings.persistStorageUri(uri, tier, treeUri, message, locationTick) }
        }
    }
}
