/*
 * Connects the live screen to navigation: sign-in, history and shop each open their route. A
 * handler it reports is stored in the shared state that GlossaryRoute reads.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

/** 直播路由。 */
@Composable
fun LiveRoute(
    appState: AppContainer,
    navController: NavHostController,
    selectedState: MutableState<(String) -> Unit>
) {
    // Navigation lambdas are keyed on navController, so a new controller gets fresh ones.
    liveRoute(
        appState = appState,
        onSignIn = remember(navController) { { navController.navigate("auth") } },
        onSessionsChanged = remember { { handler: (String) -> Unit -> selectedState.value = handler } },
        onOpenHistory = remember(navController) { { navController.navigate("history") } },
        onOpenShop = remember(navController) { { navController.navigate("shop") } }
    )
}
