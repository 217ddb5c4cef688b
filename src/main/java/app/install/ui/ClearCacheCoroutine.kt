package app.install.ui

import app.update.UpdateRepository
import kotlinx.coroutines.CoroutineScope

class ClearCacheCoroutine(
    private val repository: UpdateRepository,
) {
    /**
     * Suspends until repository.markInstallStarted() returns. Its exceptions propagate to the
     * caller.
     */
    suspend operator fun CoroutineScope.invoke() {
        repository.markInstallStarted()
    }
}
