package app.install.ui

import app.update.UpdateRepository
import kotlinx.coroutines.CoroutineScope

class SaveSettingsCoroutine(
    private val repository: UpdateRepository,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until repository.ignoreUpdate() returns. Its exceptions propagate to the caller.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.ignoreUpdate()
    }
}
