/*
 * Starts an export of one session in a given format on the supplied scope, handing exportTask the
 * container and the UI state holders it updates.
 */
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

/**
 * exportCounter is only passed through here; exportTask alone touches it.
 */
internal class ExportLauncher(
    private val sessionScope: CoroutineScope, private val appContainer: AppContainer,
    private val exportStatus: MutableState<ExportUi?>, private val sessionList: State<List<SessionSummary>>, private val exportResult: MutableState<ExportedFile?>,
    private val exportCounter: MutableIntState
) {
    /**
     * Fire-and-forget: this returns at once and the export runs in sessionScope. The state holders
     * themselves are passed, not their values.
     */
    operator fun invoke(sessionId: String, format: String) {
        // Because sessionScope owns the launched job, cancelling that scope also abandons any
        // export still running.
        sessionScope.launch { exportTask(appContainer, sessionId, format, exportStatus, sessionList, exportResult, exportCounter) }
    }
}
