package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavHostController
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SessionFormLauncher(
    private val sessionScope: CoroutineScope, private val appContainer: AppContainer,
    private val navController: MutableState<NavHostController>, private val sessionState: MutableIntState, private val insets: MutableState<PaddingValues>,
    private val navGraphBuilder: MutableFloatState
) {
    /**
     * Fire-and-forget: this returns at once and the export runs in sessionScope. The state holders
     * themselves are passed, not their values.
     */
    operator fun invoke(sessionId: String, format: String) {
        sessionScope.launch { exportTask(appContainer, sessionId, format, navController, sessionState, insets, navGraphBuilder) }
    }
}
