/*
 * Renders the feedback history screen for a navigation destination, handing it the container's
 * feedback presenter and a back action built on the nav controller.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.feedback.FeedbackHistoryScreen

/**
 * 内部类：历史反馈页面
 */
internal class FeedbackHistoryComposable(
    private val store: AppContainer,
    private val route: NavHostController
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(navScope: AnimatedContentScope, entry: NavBackStackEntry) {
        val presenter = store.feedbackPresenter.value
        // Keyed on the controller, so recomposition reuses the same action object until the
        // controller itself changes.
        val onBack = remember(route) { NavigationActions(route, 10) }
        FeedbackHistoryScreen(presenter, onBack)
    }
}
