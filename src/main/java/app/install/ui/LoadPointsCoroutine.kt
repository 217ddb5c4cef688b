package app.install.ui

import app.update.UpdateRepository
import kotlinx.coroutines.CoroutineScope

class LoadPointsCoroutine(
    private val repository: UpdateRepository,
) {
    /**
     * Suspends until repository.reportDownloadStatus() returns. Its exceptions propagate to the
     * caller.
     */
    suspend operator fun CoroutineScope.invoke() {
        repository.reportDownloadStatus()
    }
}
