package app.install.ui

import app.update.UpdateRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class MeteredDownloadAction(
    private val repository: UpdateRepository,
) {
    /** The form ButtonClickLambda builds it in (the second argument, a completion, is always null there). */
    constructor(repository: UpdateRepository, completion: Continuation<*>?) : this(repository)

    /**
     * Suspends until repository.startDownload() returns. Its exceptions propagate to the caller.
     */
    suspend operator fun CoroutineScope.invoke() {
        repository.startDownload()
    }
}
