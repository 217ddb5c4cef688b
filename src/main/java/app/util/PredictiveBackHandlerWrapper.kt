/*
 * Holds a predictive back handler's enabled flag and content, and when invoked in composition
 * hands both to Compose's PredictiveBackHandler.
 */
package app.util

import androidx.activity.BackEventCompat
import androidx.activity.compose.PredictiveBackHandler
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow

class PredictiveBackHandlerWrapper(
    val enabled: Boolean,
    val content: suspend (Flow<BackEventCompat>) -> Unit,
    val changed: Int,
    val changedDefault: Int
) {
    @Composable
    operator fun invoke() {
        PredictiveBackHandler(enabled, content)
    }
}
