/*
 * Shows the feedback screen with the container's current presenter. It gets a back callback that
 * pops the stack and one that opens the feedback history route.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.feedback.FeedbackScreen

@Composable
fun FeedbackRoute(
appState: AppContainer,
navController: NavHostController
) {
    val presenter = appState.feedbackPresenter.value
    val onBack = remember(navController) { { navController.popBackStack(); Unit } }
    // "feedback/history" is a route registered by NavGraphHandler.
    val onOpenHistory = remember(navController) { { navController.navigate("feedback/history"); Unit } }
    FeedbackScreen(
        presenter = presenter,
        onBack = onBack,
        onOpenHistory = onOpenHistory
    )
}
