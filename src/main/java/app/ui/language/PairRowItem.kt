/*
 * Renders the subtitle row at a lazy-list index through PairRow. enteredKeys records which row
 * keys have already played their entrance. A row whose key is absent gets animateEntrance set to
 * true, and its onEntered action stores the key with Unit, so later compositions of that row skip
 * the entrance.
 */
package app.ui.language

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap

// Lazy list item for one subtitle row; a row whose key is not in the map
// yet is flagged to PairRow.
internal class PairRowItem(
    private val rows: List<StreamItem>,
    private val textSize: Float,
    private val showMasks: Boolean,
    private val motion: MotionSpecs,
    private val enteredKeys: SnapshotStateMap<String, Any?>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // Fills in the change bits for scope and index when the caller left them uncertain, by
        // asking the composer whether each one changed.
        if ((changed and 6) == 0) dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        if ((changed and 0x30) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)
        if ((dirty and 0x93) == 146 && composer.skipping) { composer.skipToGroupEnd(); return }
        // missing is read during composition. The remembered onEntered action is rebuilt only when
        // a different row instance arrives.
        val row = rows[index]; composer.startReplaceableGroup(1685691176); val missing = !enteredKeys.containsKey(row.key); composer.startReplaceableGroup(470032907); val invalid = composer.changedInstance(row); var action = composer.rememberedValue(); if (invalid || action == Composer.Empty) { action = { enteredKeys[row.key] = Unit }; composer.updateRememberedValue(action) }; composer.endReplaceableGroup(); val content: @Composable () -> Unit = { PairRow(row.state, row.sourceText, textSize, showMasks = showMasks, motionSpecs = motion, crossFadeDraft = row.playReplace, animateEntrance = missing, onEntered = action as () -> Unit) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0); composer.endReplaceableGroup()
    }
}
