package app.navigation

import kotlinx.coroutines.CoroutineScope

/**
 * 内部类：加载初始状态
 */
internal class InitialStateLoader(private val store: AppContainer) {
    /**
     * Reads the stored id through the container's installation id store.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return store.installationIdStore.value.readStoredId()
    }
}
