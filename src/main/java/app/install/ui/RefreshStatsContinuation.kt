package app.install.ui

import app.update.UpdateRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Suspends, so call it from a coroutine, for example one launched from rememberCoroutineScope.
 */
internal suspend fun refreshStats(repository: UpdateRepository) {
    repository.refreshStats()
}

/** The failure dialog's retry as ButtonClickLambda launches it (the completion is always null there). */
class RefreshStatsContinuation(private val repository: UpdateRepository, completion: Continuation<*>?) {
    suspend operator fun CoroutineScope.invoke() {
        refreshStats(repository)
    }
}
