/*
 * Renders the recording settings block and then the scene preset block into one column, giving
 * each block its part of the state, its change callbacks and the shared composer. The class is a
 * three-argument function value, so it can be passed where column content is expected; it never
 * reads scope or changed.
 */
package app.install.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import android.net.Uri
import app.recording.RetentionPolicy
import app.recording.StorageLocation
import app.scene.ScenePreset

class ComposedSettingsSection(
    val recording: RecordingSettingsUi,
    val onToggleSaveLocal: (Boolean) -> Unit,
    val onRetentionChange: (RetentionPolicy) -> Unit,
    val onOpenRecorder: () -> Unit,
    val onPickLocation: (StorageLocation) -> Unit,
    val onPickFolder: (Uri?) -> Unit,
    val sceneSelection: SceneSelection,
    val onScenePresetChange: (ScenePreset) -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composer.compose {
        recordingBlock(recording, onToggleSaveLocal, onRetentionChange, onOpenRecorder, onPickLocation, onPickFolder, composer)
        scenePresetBlock(sceneSelection, onScenePresetChange, composer)
    }
}
