package app.install.ui

import app.update.UpdateRepository
import kotlinx.coroutines.CoroutineScope

class SaveSettingsCoroutine(
    private val repository: UpdateRepository,
) {
    /**
     * Suspends until repository.resetDownload() returns. Its exceptions propagate to the caller.
     */
    suspend operator fun CoroutineScope.invoke() {
        repository.resetDownload()
    }
}
