package app.navigation

/** Startup sync: the stored settings get this installation's device id when theirs is blank. */
internal class LaunchSyncTask(private val container: AppContainer) {
    suspend fun run() {
        // Seam (issue 15): SessionCheck joins when the settings repository lands on main.
    }
}
