package app.install.ui

import app.update.UpdateRepository

/**
 * Suspends, so call it from a coroutine, for example one launched from rememberCoroutineScope.
 */
internal suspend fun refreshStats(repository: UpdateRepository) {
    repository.refreshStats()
}
