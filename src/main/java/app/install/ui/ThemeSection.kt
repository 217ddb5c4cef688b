/*
 * Lets the user pick a theme mode from chips set in a centred column below a fixed caption. Chips
 * are built from ThemeMode.all in its order, and each shows mode.label. The chip equal to
 * state.themeMode is selected, and a tap hands that mode to onThemeChange, so the highlight moves
 * only after the caller updates the state.
 */
package app.install.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.language.Dimens
import app.ui.language.ThemeAccessors

class ThemeSection(
    val state: SettingsState,
    val onThemeChange: (ThemeMode) -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composer.compose {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Dimens.gap),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The caption is fixed text and is not built from ThemeMode.all, so adding or renaming
            // a mode leaves it unchanged.
            Text(
                "跟随系统 / 浅色 / 深色",
                color = ThemeAccessors.colors.onSurface,
                style = MaterialTheme.typography.bodySmall
            )
            // The Spacer takes its height from the padding alone: Dimens.gap above and Dimens.gap
            // below.
            Spacer(modifier = Modifier.padding(vertical = Dimens.gap))
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.rowGap),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ThemeMode.all.forEach { mode ->
                    selectableChip(
                        title = mode.label,
                        selected = state.themeMode == mode,
                        onClick = { onThemeChange.invoke(mode) },
                        composer = composer
                    )
                }
            }
        }
    }
}
