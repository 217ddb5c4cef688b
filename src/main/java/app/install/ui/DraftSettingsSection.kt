/*
 * Builds two labelled switches with a divider between them, bound to state.draftLayerEnabled and
 * state.maskEnabled. Each switch shows the flag from state and reports flips through its callback,
 * so the shown value follows whatever SettingsState the caller passes next.
 */
package app.install.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

class DraftSettingsSection(
    val state: SettingsState,
    val onDraftChange: (Boolean) -> Unit,
    val onPlaceholderChange: (Boolean) -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composer.compose {
        switchRow(
            "先显示草稿",
            "关掉后只显示定稿：更准，但要更久才看到字。",
            state.draftLayerEnabled,
            onDraftChange,
            composer
        )
        settingsDivider(composer)
        switchRow(
            "数字与专名先留白",
            "拿不准的地方先不写，定稿时再补上，避免看错。",
            state.maskEnabled,
            onPlaceholderChange,
            composer
        )
    }
}
