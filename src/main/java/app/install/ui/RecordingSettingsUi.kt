package app.install.ui

import app.recording.RetentionPolicy
import app.recording.StorageLocation
import app.recording.StorageUsage

/**
 * What the recording block shows: the save-local switch, retention, where files go (path, the
 * picked folder and its error), space used, and the recorder's state.
 */
data class RecordingSettingsUi(
    val saveLocal: Boolean,
    val retention: RetentionPolicy,
    val locationPath: String,
    val usage: StorageUsage?,
    val folderName: String?,
    val isRecording: Boolean,
    val lastWriteError: String?,
    val droppedFrames: Int,
    val location: StorageLocation,
    val folderError: String?,
    val cacheUsage: StorageUsage?,
    val usageError: String?,
)
