package app.navigation

import app.update.scheduledCheck

/** Startup sync: an update downloaded before the restart is offered again, then the due automatic update check. */
internal class LaunchSyncTask(private val container: AppContainer) {
    suspend fun run() {
        val updates = container.updates
        updates.restorePendingInstall()
        updates.scheduledCheck()
    }
}
