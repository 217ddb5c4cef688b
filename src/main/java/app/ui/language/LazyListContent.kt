package app.ui.language

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.util.ActionCallback
import collections.StateStore

class LazyListContent(
    private val items: List<StreamItem>,
    private val footer: (@Composable () -> Unit)?,
    private val itemSpacing: Dp,
    private val enabled: Boolean,
    private val motionSpecs: MotionSpecs,
    private val listState: StateStore
) : ActionCallback {
    /**
     * p1 must be a LazyListScope. Row keys come from StreamItem.key, so they must be unique and
     * must never equal the footer key.
     */
    override fun invoke(p1: Any?): Any {
        (p1 as LazyListScope).let { scope ->
            scope.items(
                count = items.size,
                key = { index -> items[index].key },
                contentType = { "stream-item" }
            ) { index ->
                val item = items[index]
                StreamItemRow(
                    item = item,
                    spacing = itemSpacing,
                    enabled = enabled,
                    motionSpecs = motionSpecs,
                    listState = listState
                )
            }
            // The footer is added after all rows, only when non-null. Its fixed key keeps its
            // state as rows are inserted above it.
            footer?.let { content ->
                scope.item(key = "__footer__") {
                    content()
                }
            }
        }
        return Unit
    }
}
