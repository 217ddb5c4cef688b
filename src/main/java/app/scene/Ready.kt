package app.scene

/**
 * The preset is within the server's hotword ceiling and can be applied.
 */
data class Ready(val preset: ScenePreset) : PresetCheck
