/*
 * Shows a row of three selectable chips for the scene mode, one for each stored mode string, and
 * marks selected the chip whose string equals state.scene.
 */
package app.install.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.language.Dimens

class SceneModeSection(
    val state: SettingsState,
    val onModeChange: (String) -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composer.compose {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(Dimens.rowGap),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each pair holds the stored value and its shown label; if state.scene holds a string
            // outside these three, no chip is selected.
            for ((value, label) in listOf("classroom" to "课堂", "meeting" to "会议", "media" to "影音")) {
                selectableChip(
                    label,
                    state.scene == value,
                    { onModeChange.invoke(value) },
                    composer
                )
            }
        }
    }
}
