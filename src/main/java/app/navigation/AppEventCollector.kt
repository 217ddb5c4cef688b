/*
 * Returns a coroutine body that handles each bus event in its own child job, cancelling the
 * previous one first.
 */
package app.navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** 持续收集应用事件；新事件到来时取消上一次的处理。 */
fun AppEventCollector(appState: AppContainer): suspend CoroutineScope.() -> Unit = {
    val scope = this
    var job: Job? = null
    appState.eventBus.events.collect { event ->
        job?.cancel()
        // Launched rather than awaited, so collection continues and the next event can cancel this
        // job.
        job = scope.launch { appState.handleEvent(event) }
    }
}
