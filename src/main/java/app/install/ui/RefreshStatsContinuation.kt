package app.install.ui

import app.update.UpdateRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends, so call it from a coroutine, for example one launched from rememberCoroutineScope.
 */
internal suspend fun refreshStats(repository: UpdateRepository) {
    repository.checkUpdate()
}

/** The failure dialog's retry: checks again. */
class RefreshStatsContinuation(private val repository: UpdateRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = refreshStats(repository)
}
