/*
 * Runs InitialStateLoader under a 300 ms limit; if loading has not finished by then, the result is
 * null.
 */
package app.navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 内部类：限时 300 毫秒加载初始状态
 */
private class DelayedStateLauncher(private val store: AppContainer) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return withTimeoutOrNull(300L) { InitialStateLoader(store)(this) }
    }
}
