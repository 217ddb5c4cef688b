/*
 * Returns whatever resolveId yields from the installation id store.
 */
package app.navigation

internal class SessionStateCollector(private val appContainer: AppContainer) {
    suspend operator fun invoke() = appContainer.installationIdStore.value.resolveId()
}
