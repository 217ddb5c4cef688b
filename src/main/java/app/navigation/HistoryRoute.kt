/*
 * Thin wrapper registered as the "history" destination in NavGraphHandler.
 */
package app.navigation

import androidx.compose.runtime.Composable

/** 历史路由：只依赖 [AppContainer]，不需要导航回调。 */
@Composable
fun HistoryRoute(appState: AppContainer) {
    historyRoute(appState)
}
