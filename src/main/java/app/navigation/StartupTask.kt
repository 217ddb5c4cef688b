package app.navigation

/** First startup work, before the crash handler goes in: the stored sign-in comes back. */
internal class StartupTask(private val container: AppContainer) {
    suspend fun run() {
        // Seam (issue 15): the sign-in session joins when app/auth2 lands on main.
    }
}
