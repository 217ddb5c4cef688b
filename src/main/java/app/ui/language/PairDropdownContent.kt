/*
 * Emits one DropdownMenuItem per (code, name) pair, in list order. Each click first writes the
 * code into selectedPair and then calls onPairSelected. Each item's click lambda is remembered and
 * rebuilt only when onPairSelected or that item's code changes.
 */
package app.ui.language

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda

// Dropdown menu items: one item per (code, display name) pair; the label shows
// the display name and the click action goes to the selection callback.
internal class PairDropdownContent(
    private val items: List<Pair<String, String>>,
    private val onPairSelected: (String) -> Unit,
    private val selectedPair: MutableState<String>,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Skips the whole menu when the change flags report the call unchanged and recomposition
        // permits skipping.
        if ((changed and 0x11) == 16 && composer.skipping) { composer.skipToGroupEnd(); return }
        for (item in items) {
            // The group key is the same on every iteration, so each item's remembered action is
            // found by its position. selectedPair is set before the callback runs, so the callback
            // already sees the new code.
            val code = item.first; val name = item.second; composer.startReplaceableGroup(136924642); val invalid = composer.changed(onPairSelected) or composer.changed(code); var action = composer.rememberedValue(); if (invalid || action == Composer.Empty) { action = { selectedPair.value = code; onPairSelected(code) }; composer.updateRememberedValue(action) }; composer.endReplaceableGroup(); val row: @Composable () -> Unit = { val label = rememberComposableLambda(542452328, true, TextContent(name)); DropdownMenuItem(label as @Composable () -> Unit, action as () -> Unit) }
            @Suppress("UNCHECKED_CAST")
            (row as (Composer, Int) -> Unit)(composer, 6)
        }
    }
}
