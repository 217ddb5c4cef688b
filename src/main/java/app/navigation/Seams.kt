package app.navigation

import android.content.Context
import app.error.AppError
import app.error.Err
import app.error.Result
import app.recording.RecordingTierStore
import app.recording.StorageLocation

// Seams (issue 15): stand-ins for the parts that are not in the build yet, each with the shape
// AppRoutes reads. Each one goes when the real part joins.

/**
 * The recording location probe (app/recording/RecordingStorage.kt, excluded until
 * app/auth/DispatchPredicate.kt builds): until then no location can be switched to.
 */
class RecordingStorage(
    context: Context,
    val volumes: VolumeProvider,
    clock: () -> Long,
    ids: () -> String,
) : RecordingTierStore {
    override suspend fun assign(location: StorageLocation, treeUri: String?): Result<Unit> =
        Err(AppError("LOCAL_UNKNOWN", "切换保存位置还不可用（写入探测未接入）"))
}
