/*
 * Shows the current text size as a label, then a slider to change it, then a preview at that size,
 * all read from state.sizeSp.
 */
package app.install.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class FontSizeSection(
    val state: SettingsState,
    val onSizeChange: (Float) -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composer.compose {
        // toInt truncates, so 23.9 would read as 23; since the slider snaps to whole sp, the label
        // normally matches it.
        Text(
            "${state.sizeSp.toInt()} sp（越大越容易看清，范围 18–56）",
            style = MaterialTheme.typography.bodySmall
        )
        // A range of 18 to 56 with 37 steps gives 39 stops, 38 gaps over 38 sp, so values snap to
        // whole sp; each move goes straight to onSizeChange.
        Slider(
            value = state.sizeSp,
            onValueChange = onSizeChange,
            modifier = Modifier.fillMaxWidth(),
            valueRange = 18f..56f,
            steps = 37
        )
        previewCard(state.sizeSp, composer)
    }
}
