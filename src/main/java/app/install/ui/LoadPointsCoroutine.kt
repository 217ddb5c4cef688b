package app.install.ui

import app.update.UpdateRepository
import kotlinx.coroutines.CoroutineScope

class LoadPointsCoroutine(
    private val repository: UpdateRepository,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until repository.stopDownload() returns. Its exceptions propagate to the
     * caller.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.stopDownload()
    }
}
