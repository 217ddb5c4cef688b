package app.navigation

import kotlinx.coroutines.coroutineScope

/** Startup watch: follows the settings for as long as the process lives (SettingsCollector). */
internal class LaunchWatchTask(private val container: AppContainer) {
    suspend fun run() = coroutineScope { SettingsCollector(container)(this) }
}
