package app.profiles

/** A scene preset, under the name the settings handlers take it by. */
typealias Profile = app.scene.ScenePreset
