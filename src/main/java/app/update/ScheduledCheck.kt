package app.update

import kotlinx.coroutines.CancellationException

/**
 * No failure reaches the caller; a cancellation still does, so a cancelled caller stops.
 */
internal suspend fun UpdateRepository.scheduledCheck() {
    // 失败时静默忽略
    runCatching { checkIfDue() }.onFailure { if (it is CancellationException) throw it }
}
