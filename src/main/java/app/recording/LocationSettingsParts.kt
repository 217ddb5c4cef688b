package app.recording

import android.net.Uri
import android.os.Environment
import app.error.AppError
import app.error.Err
import app.error.Ok
import app.error.Result
import app.settings.ContentInfoBox

/** Probes a storage location by writing to it: Ok once a file could be written there. */
fun interface RecordingTierStore {
    suspend fun assign(location: StorageLocation, treeUri: String?): Result<Unit>
}

val ContentInfoBox.preferences: Any get() = open()

/** An [AppError] keeping the diagnostic [component] as its detail. */
internal fun AppError(code: String, message: String, retryable: Boolean, cause: Throwable? = null, component: String): AppError =
    AppError(code, message, retryable, cause, component)

// The members the settings route calls.

fun LocationSettings.currentLocation(): StorageLocation = currentTier()

/** The picked folder's URI, or the shared folder recordings go to. */
fun LocationSettings.currentPath(): String = when (currentTier()) {
    StorageLocation.SAF_TREE -> savedTreeUri() ?: ""
    StorageLocation.MUSIC -> Environment.DIRECTORY_MUSIC
    StorageLocation.RECORDINGS -> Environment.DIRECTORY_RECORDINGS
}

/** Switches after a successful probe; throws with the message to show when the probe fails. */
suspend fun LocationSettings.setLocation(location: StorageLocation): StorageLocation =
    assignLocation(location, null).orThrow()

/** Switches to the folder the system picker returned (null when the user cancelled). */
suspend fun LocationSettings.setCustomDirectory(uri: Uri?): StorageLocation =
    assignLocation(StorageLocation.SAF_TREE, uri?.toString()).orThrow()

private fun Result<StorageLocation>.orThrow(): StorageLocation = when (this) {
    is Ok -> value
    is Err -> throw IllegalStateException(error.displayMessage)
}
