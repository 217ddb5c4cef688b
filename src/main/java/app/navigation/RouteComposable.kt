/*
 * Auth destination for the nav graph; it ignores its scope and back-stack entry and renders
 * AppRoutes.authRoute with the container.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry

/**
 * 内部类：鉴权路由
 */
internal class RouteComposable(private val store: AppContainer) {
    @androidx.compose.runtime.Composable
    operator fun invoke(navScope: AnimatedContentScope, entry: NavBackStackEntry) {
        AppRoutes.authRoute(store)
    }
}
