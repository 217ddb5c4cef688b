package app.install.ui

import app.update.UpdateRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Suspends, so call it from a coroutine, for example one launched from rememberCoroutineScope.
 */
internal suspend fun checkAgain(repository: UpdateRepository) {
    repository.checkUpdate()
}

/** The failure dialog's retry as ButtonClickLambda launches it (the completion is always null there). */
class RetryCheckAction(private val repository: UpdateRepository, completion: Continuation<*>?) {
    suspend operator fun CoroutineScope.invoke() {
        checkAgain(repository)
    }
}
