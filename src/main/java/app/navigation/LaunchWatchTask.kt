package app.navigation

import kotlinx.coroutines.coroutineScope

/** Startup watch: follows the settings for as long as the process lives (FlowCollector). */
internal class LaunchWatchTask(private val container: AppContainer) {
    suspend fun run() = coroutineScope { FlowCollector(container)(this) }
}
