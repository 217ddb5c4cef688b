package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavHostController
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.State
import session.SessionSummary
import ui.ExportUi

internal class SessionFormLauncher(
    private val sessionScope: CoroutineScope, private val appContainer: AppContainer,
    private val navController: MutableState<ExportUi?>, private val sessionState: State<List<SessionSummary>>, private val insets: MutableState<ExportedFile?>,
    private val navGraphBuilder: MutableIntState
) {
    /**
     * Fire-and-forget: this returns at once and the export runs in sessionScope. The state holders
     * themselves are passed, not their values.
     */
    operator fun invoke(sessionId: String, format: String) {
        sessionScope.launch { exportTask(appContainer, sessionId, format, navController, sessionState, insets, navGraphBuilder) }
    }
}
