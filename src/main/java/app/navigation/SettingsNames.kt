package app.navigation

import app.recording.RecordingFiles
import app.recording.RecordingManager
import app.recording.RecordingUiState
import app.recording.StorageUsage
import app.update.UpdateRepository
import settings.SettingsRepository

// What the shell's routes and tasks ask of the settings, recording and update parts.

suspend fun SettingsRepository.saveAutoSummary(enabled: Boolean) = setAutoSummary(enabled)

val UpdateRepository.status get() = state

suspend fun UpdateRepository.check() = checkUpdate()

/** Where recordings go: the recording manager's files. */
val RecordingManager.storage: RecordingFiles get() = recorder.files

/** The recordings kept: how many, their bytes, oldest and newest; null when they can't be listed. */
fun RecordingFiles.usage(): StorageUsage? = listRecordings().value?.let { entries ->
    StorageUsage(
        entries.size,
        entries.sumOf { it.sizeBytes },
        entries.minOfOrNull { it.createdAtMs } ?: 0L,
        entries.maxOfOrNull { it.createdAtMs } ?: 0L,
    )
}

/** The picked folder new recordings go to (its path in the tree), else the app's own recordings folder. */
fun RecordingFiles.currentPath(): String = pickedFolder()?.let { android.net.Uri.parse(it).lastPathSegment } ?: getRecordingsDir().path

fun RecordingFiles.locationLabel(): String = describeStorage()

/** The recorder's last write problem, as the settings show it. */
val RecordingUiState.statusText: String? get() = lastProblem

/** The system's create-document picker for the export, named as it suggests. */
fun storage.ExportStore.saveAsIntent(export: PendingExport): android.content.Intent =
    android.content.Intent(android.content.Intent.ACTION_CREATE_DOCUMENT)
        .addCategory(android.content.Intent.CATEGORY_OPENABLE)
        .setType(export.mimeType)
        .putExtra(android.content.Intent.EXTRA_TITLE, export.fileName)

val app.recording.RetentionPolicy.key: String get() = code

suspend fun SettingsRepository.saveRetention(key: String) = setRetentionPolicy(app.recording.RetentionPolicy.fromKey(key))

/** Assigns [location] (with the picked folder [inclusion] for a folder location). */
suspend fun app.recording.LocationSettings.assignLocation(location: app.recording.StorageLocation, inclusion: String?) =
    assignLocation(location, treeUri = inclusion)
