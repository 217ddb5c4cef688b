package app.install.ui

import app.update.UpdateRepository
import kotlinx.coroutines.CoroutineScope

class RefreshAccountCoroutine(
    private val repository: UpdateRepository,
) {
    /**
     * Suspends until repository.stopDownload() returns. Its exceptions propagate to the caller.
     */
    suspend operator fun CoroutineScope.invoke() {
        repository.stopDownload()
    }
}
