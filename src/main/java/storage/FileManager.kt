package storage

import app.recording.RecordingManager
import app.recording.launchStartupCleanup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

// The container's names for the recording manager (app/recording).

typealias FileManager = RecordingManager

/** The scope the recording manager works in. */
val RecordingManager.scope: CoroutineScope get() = recorder.scope

/** Startup cleanup: recordings past their retention are removed. */
class FileManagerStartTask(private val manager: RecordingManager) {
    suspend fun run() = coroutineScope { launchStartupCleanup(this, manager) }
}
