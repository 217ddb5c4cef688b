package app.install.ui

import app.update.UpdateRepository
import kotlinx.coroutines.CoroutineScope

class ClearCacheCoroutine(
    private val repository: UpdateRepository,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until repository.install() returns. Its exceptions propagate to the
     * caller.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.install()
    }
}
