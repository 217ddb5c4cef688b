/*
 * Hands glossaryRoute the handler now held in the shared state, which LiveRoute replaces.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** 词库路由。 */
@Composable
fun GlossaryRoute(
    appState: AppContainer,
    selectedState: MutableState<(String) -> Unit>
) {
    val currentState = selectedState.value
    glossaryRoute(appState, currentState)
}
