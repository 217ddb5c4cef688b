/*
 * Emits the feedback history as lazy-list rows, one per entry, each keyed by its id so Compose
 * ties row state to the entry rather than to its position when the list changes.
 */
package app.ui.language

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.feedback.FeedbackHistoryItem
import app.feedback.FeedbackHistoryUiState
import app.feedback2.MineItem

class FeedbackHistoryItems(
    private val uiState: State<FeedbackHistoryUiState>
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        // Read once per invocation, so the count and the key and row lambdas all index the same
        // history list.
        val items = uiState.value.history
        (p1 as LazyListScope).items(
            count = items.size,
            key = { index -> items[index].segmentId },
            contentType = { _ -> "feedback-item" }
        ) { index ->
            FeedbackHistoryItem(
                item = items[index],
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 6.dp)
            )
        }
        return Unit
    }
}

private val MineItem.segmentId: String get() = id
