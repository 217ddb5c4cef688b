package app.navigation

/** Startup watch: follows the settings for as long as the process lives. */
internal class LaunchWatchTask(private val container: AppContainer) {
    suspend fun run() {
        // Seam (issue 15): FlowCollector joins when the settings repository lands on main.
    }
}
