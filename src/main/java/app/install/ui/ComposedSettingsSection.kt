package app.install.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import android.net.Uri
import app.recording.RetentionPolicy
import app.recording.StorageLocation
import app.scene.ScenePreset

class ComposedSettingsSection(
    val model: RecordingSettingsUi,
    val onOpen: (Boolean) -> Unit,
    val onClose: (RetentionPolicy) -> Unit,
    val onConfirm: () -> Unit,
    val onDismiss: (StorageLocation) -> Unit,
    val onReset: (Uri?) -> Unit,
    val accountState: ScenePresetState,
    val onAccountAction: (ScenePreset) -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composer.compose {
        // Call order sets the on-screen order: the recording block sits above the scene preset
        // block in the column.
        recordingBlock(model, onOpen, onClose, onConfirm, onDismiss, onReset, composer)
        scenePresetBlock(accountState, onAccountAction, composer)
    }
}
