package app.install.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

class ComposedSettingsSection(
    val model: FeedbackPresenter,
    val onOpen: (Boolean) -> Unit,
    val onClose: (Boolean) -> Unit,
    val onConfirm: () -> Unit,
    val onDismiss: (Boolean) -> Unit,
    val onReset: (Boolean) -> Unit,
    val accountState: ScenePresetState,
    val onAccountAction: (Boolean) -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Call order sets the on-screen order: the recording block sits above the scene preset
        // block in the column.
        recordingBlock(model, onOpen, onClose, onConfirm, onDismiss, onReset, composer)
        scenePresetBlock(accountState, onAccountAction, composer)
    }
}
