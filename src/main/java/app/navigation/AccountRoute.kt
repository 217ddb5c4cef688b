/*
 * Wires the account screen to navigation: back pops the stack, and sign-out navigates up.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

/** 账号路由。 */
@Composable
fun AccountRoute(appState: AppContainer, navController: NavHostController) {
    // Keyed on navController; the trailing Unit discards popBackStack's Boolean so the lambda is
    // () -> Unit.
    val onBack = remember(navController) { { navController.popBackStack(); Unit } }
    val onSignOut = remember(navController) { { navController.navigateUp(); Unit } }
    accountRoute(appState, onBack = onBack, onSignOut = onSignOut)
}
