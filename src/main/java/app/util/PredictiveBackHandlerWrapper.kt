package app.util

import androidx.activity.compose.PredictiveBackHandler
import androidx.compose.runtime.Composable

class PredictiveBackHandlerWrapper(
    val enabled: Boolean,
    val content: suspend (ProgressFlowWrapper) -> Unit,
    val changed: Int,
    val changedDefault: Int
) {
    /**
     * Forwards enabled and content to PredictiveBackHandler on each call.
     */
    @Composable
    operator fun invoke() {
        PredictiveBackHandler(enabled, content)
    }
}
