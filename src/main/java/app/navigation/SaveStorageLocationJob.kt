/*
 * Applies a new storage location and reflects the outcome in Compose state. On success, the
 * location returned by assignLocation and the saved tree URI are published and the error is
 * cleared. retryCount grows by one for each success. On failure, nothing is counted and the error
 * is both shown and logged.
 */
package app.navigation

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.error.Err
import app.error.Ok
import app.recording.LocationSettings
import app.recording.StorageLocation
import kotlinx.coroutines.CoroutineScope

/**
 * 把保存位置改成 [location]：成功时更新位置与已保存路径、清掉错误并把计数加一；
 * 失败时回到当前位置、显示错误并记日志。
 */
internal class SaveStorageLocationJob(
    private val storage: LocationSettings,
    private val location: StorageLocation,
    private val locationState: MutableState<StorageLocation?>,
    private val savedPathState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val retryCount: MutableIntState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (val e = storage.assignLocation(location, inclusion = null)) {
            is Ok -> {
                locationState.value = e.value
                savedPathState.value = storage.savedTreeUri()
                errorState.value = null
                retryCount.intValue += 1
            }
            is Err -> {
                // The tier is read back from storage rather than taken from location, so the state
                // shows the current setting instead of the rejected choice.
                locationState.value = storage.currentTier()
                // A fixed message is used when the error carries none.
                errorState.value = e.error.message ?: "\u6539\u4e0d\u4e86\uff1a\u8fd9\u4e2a\u4f4d\u7f6e\u5199\u4e0d\u8fdb\u53bb\uff0c\u5df2\u4fdd\u6301\u539f\u6765\u7684\u4fdd\u5b58\u4f4d\u7f6e\u3002"
                Log.w("SettingsStorage", "\u6539\u4fdd\u5b58\u4f4d\u7f6e\u5931\u8d25 ${e.error.describe()}")
            }
        }
    }
}
