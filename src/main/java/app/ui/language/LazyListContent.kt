/*
 * Fills a lazy list with one StreamItemRow per StreamItem, followed by an optional footer. Every
 * row gets the same spacing, mask flag, motion specs and entered-key map. The map outlives
 * recompositions, so each row's entrance animation plays once for its key.
 */
package app.ui.language

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class LazyListContent(
    private val items: List<StreamItem>,
    private val footer: (@Composable () -> Unit)?,
    private val itemSpacing: Dp,
    private val showMasks: Boolean,
    private val motionSpecs: MotionSpecs,
    private val enteredKeys: SnapshotStateMap<String, Any?>
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        (p1 as LazyListScope).let { scope ->
            scope.items(
                count = items.size,
                key = { index -> items[index].key },
                contentType = { "stream-item" }
            ) { index ->
                val item = items[index]
                // Rows share one contentType, and the item key carries both list identity and
                // entrance tracking.
                StreamItemRow(
                    item = item,
                    spacing = itemSpacing,
                    showMasks = showMasks,
                    motionSpecs = motionSpecs,
                    enteredKeys = enteredKeys
                )
            }
            // The footer is only added when non-null, and it always sits after the last stream row
            // under its own fixed key.
            footer?.let { content ->
                scope.item(key = "__footer__") {
                    content()
                }
            }
        }
        return Unit
    }
}

/** One keyed subtitle row; a row whose key is in [enteredKeys] has already made its entrance. */
@Composable
fun StreamItemRow(
    item: StreamItem,
    spacing: Dp,
    showMasks: Boolean,
    motionSpecs: MotionSpecs,
    enteredKeys: SnapshotStateMap<String, Any?>,
) {
    // The map serves as a set of keys: a new key such as "a" animates in, onEntered stores it, and
    // later compositions of "a" skip the entrance.
    PairRow(
        state = item.state,
        sourceText = item.sourceText,
        textSize = TypeTokens.subtitle.value,
        modifier = Modifier.padding(vertical = spacing / 2),
        showMasks = showMasks,
        motionSpecs = motionSpecs,
        crossFadeDraft = item.playReplace,
        animateEntrance = !enteredKeys.containsKey(item.key),
        onEntered = { enteredKeys[item.key] = Unit },
    )
}
