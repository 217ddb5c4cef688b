package app.install.ui

import app.update.UpdateRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InstallUpdateAction(
    private val repository: UpdateRepository,
) {
    /**
     * Suspends until repository.install() returns. Its exceptions propagate to the
     * caller.
     */
    suspend operator fun CoroutineScope.invoke() {
        repository.install()
    }

    /** Runs [invoke] in a new coroutine of [scope]. */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }
}
