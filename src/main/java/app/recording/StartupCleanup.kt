/*
 * Launches one pruneExpired run in the given scope; thrown exceptions are logged, while a returned
 * Err is ignored.
 */
package app.recording

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** 在给定作用域里跑一次录音保留期清理，失败只记日志。 */
fun launchStartupCleanup(scope: CoroutineScope, manager: RecordingManager): Job =
    scope.launch {
        runCatching { manager.pruneExpired() }
            .onFailure { t -> manager.logger.warn("Recording", "启动清理失败", t) }
    }
