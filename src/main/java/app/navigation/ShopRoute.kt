/*
 * Shows the shop with a remembered back callback that pops the navigation stack.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

@Composable
fun ShopRoute(
    appState: AppContainer,
    navController: NavHostController
) {
    val onBack = remember(navController) { { navController.popBackStack(); Unit } }
    shopRoute(appState, onBack = onBack)
}
