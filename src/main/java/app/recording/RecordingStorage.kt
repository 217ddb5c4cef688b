package app.recording

import android.content.Context
import app.auth.DispatchPredicate
import app.error.Result
import app.navigation.DefaultValueFactory
import app.navigation.VolumeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Probes a recording location before it is chosen: writes a small file there (through the media
 * library's Recordings or Music folder, or into the picked folder) and removes it again.
 */
class RecordingStorage(
    context: Context,
    val volumes: VolumeProvider,
    clock: () -> Long,
    ids: () -> String,
) : RecordingTierStore {
    private val exporter = AudioExporter(context, AudioMediaStore(context), DispatchPredicate(3), DefaultValueFactory(clock, ids))

    @Suppress("UNCHECKED_CAST")
    override suspend fun assign(location: StorageLocation, treeUri: String?): Result<Unit> = withContext(Dispatchers.IO) {
        val probe = WriteProbeSuspend(location, exporter, treeUri, null) as suspend CoroutineScope.() -> Any?
        probe() as Result<Unit>
    }
}
