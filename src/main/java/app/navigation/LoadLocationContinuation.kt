/*
 * Loads storage usage once and publishes it to Compose state. Both states are set from the one
 * result on each call, so neither keeps a value from an earlier load.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import app.recording.StorageUsage
import app.recording.StorageUsageTask
import kotlinx.coroutines.CoroutineScope

/** 读取存储用量：值写入 [locationState]，错误信息（没有错误时为 null）写入 [errorState]。 */
internal class LoadLocationContinuation(
    private val repository: AppContainer,
    private val locationState: MutableState<StorageUsage?>,
    private val errorState: MutableState<String?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result = repository.requestClient().source.reader().load(StorageUsageTask(1))
        locationState.value = result.getOrNull()
        errorState.value = result.errorOrNull()?.message
    }
}
