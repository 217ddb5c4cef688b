/*
 * Immutable settings snapshot: text size in sp, layer toggles, theme, scene and login status.
 */
package app.install.ui

data class SettingsState(
    val sizeSp: Float,
    val draftLayerEnabled: Boolean,
    val maskEnabled: Boolean,
    val themeMode: ThemeMode,
    val scene: String,
    val accountEmail: String?,
    val loggedIn: Boolean,
)
