/*
 * Gives settingsRoute the shared coroutine scope as host, plus callbacks to pop back and to open
 * the account route.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

@Composable
fun SettingsRoute(
    appState: AppContainer,
    scope: CoroutineScope,
    navController: NavHostController
) {
    // Keyed on navController, so the same lambdas survive recomposition.
    val onBack = remember(navController) { { navController.popBackStack(); Unit } }
    val onOpenAccount = remember(navController) { { navController.navigate("account"); Unit } }
    settingsRoute(
        appState = appState,
        host = scope,
        onBack = onBack,
        onOpenAccount = onOpenAccount
    )
}
