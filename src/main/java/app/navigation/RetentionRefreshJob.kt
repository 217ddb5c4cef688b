/*
 * Saves the policy key, prunes expired files, then bumps the counter; each step starts only after
 * the previous suspend call returns.
 */
package app.navigation

import androidx.compose.runtime.MutableIntState
import app.recording.RetentionPolicy

/**
 * 保存保留策略后清理过期文件，并让 [callback] 计数加一以触发界面刷新。
 */
suspend fun retentionRefreshJob(
    owner: AppContainer,
    ctrl: RetentionPolicy,
    callback: MutableIntState,
) {
    val settings = owner.requestClient.settings
    settings.saveRetention(ctrl.key)
    owner.fileManager.pruneExpired()
    callback.intValue = callback.intValue + 1
}
