package app.navigation

/** First startup work: a sign-in kept from an earlier run is checked against the server. */
internal class StartupTask(private val container: AppContainer) {
    suspend fun run() {
        val session = container.preferences()
        if (session.sessionState.value.isLoggedIn) session.loadAccountInfo()
    }
}
