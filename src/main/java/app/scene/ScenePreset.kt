package app.scene

/**
 * One built-in scenario preset.
 *
 * @property id            stable key used to look the preset up.
 * @property displayName   shown in the scene picker.
 * @property description   one-line subtitle (what this scene tunes for).
 * @property contextTemplate the long-form context prompt for the recognizer.
 * @property terms          the domain hot-phrase pack.
 * @property listenScene    the delivery-template id.
 * @property draft          marks the preset as a draft.
 * @property autoSummarize  the scene's default for auto-summarize.
 */
data class ScenePreset(
    val id: String,
    val displayName: String,
    val description: String,
    val contextTemplate: String,
    val terms: List<String>,
    val listenScene: String,
    val draft: Boolean,
    val autoSummarize: Boolean,
)
