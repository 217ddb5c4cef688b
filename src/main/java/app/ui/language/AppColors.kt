/*
 * Defines the theme's color roles. Each instance holds seventeen palette colors plus a dark flag,
 * and its many alias getters map each of those names onto one of the seventeen, so changing a
 * palette entry recolors every alias built on it. The companion builds the Dark and Light
 * instances once, from the long fields of the Java palettes, through packed(), which reads each
 * long's bits as a Color's packed value.
 */
package app.ui.language

import androidx.compose.ui.graphics.Color

/** Color roles of the app theme. */
data class AppColors(
    val background: Color,
    val surface: Color,
    val surfaceVariant: Color,
    val primary: Color,
    val primaryVariant: Color,
    /** Content drawn on [primary]. */
    val onPrimary: Color,
    val accent: Color,
    val highlight: Color,
    val outline: Color,
    val outlineVariant: Color,
    val brandFill: Color,
    /** Text drawn on [brandFill]. */
    val onBrand: Color,
    @get:JvmName("getOnBackground") val onBackground: Color,
    @get:JvmName("getOnSurfaceVariant") val onSurfaceVariant: Color,
    val success: Color,
    val warning: Color,
    val error: Color,
    /** Whether these are the dark theme's colors. */
    val isDark: Boolean,
) {
    // Roles the screens read under other names, each mapped onto one palette entry above.
    val secondary: Color get() = accent
    val tertiary: Color get() = highlight
    val border: Color get() = outline
    /**
     * Divider and border both resolve to outline; outlineVariant is read by none of these aliases.
     */
    val divider: Color get() = outline
    val selectedBorder: Color get() = primary
    /**
     * No separate text color for surfaces exists, so text on surface and on background is the same
     * color.
     */
    val onSurface: Color get() = onBackground
    val textPrimary: Color get() = onBackground
    val content: Color get() = onBackground
    val iconTint: Color get() = onBackground
    val titleContentColor: Color get() = onBackground
    /**
     * Every secondary, muted, subtle, tertiary and hint text alias below resolves to
     * onSurfaceVariant, so they cannot differ without a new palette entry.
     */
    val textSecondary: Color get() = onSurfaceVariant
    val secondaryText: Color get() = onSurfaceVariant
    val textContentColor: Color get() = onSurfaceVariant
    val textMuted: Color get() = onSurfaceVariant
    val muted: Color get() = onSurfaceVariant
    val mutedText: Color get() = onSurfaceVariant
    val textSubtle: Color get() = onSurfaceVariant
    val textTertiary: Color get() = onSurfaceVariant
    val hint: Color get() = onSurfaceVariant
    /**
     * A container resolves to surface, while the selected, primary and accent containers below all
     * resolve to surfaceVariant.
     */
    val containerColor: Color get() = surface
    val surfaceMuted: Color get() = surfaceVariant
    val selectedContainer: Color get() = surfaceVariant
    val primaryContainer: Color get() = surfaceVariant
    val accentContainer: Color get() = surfaceVariant
    /**
     * Content on the accent uses the color made for primary, even though accent and primary are
     * separate entries.
     */
    val onAccent: Color get() = onPrimary
    val positive: Color get() = success
    val pending: Color get() = warning
    val notice: Color get() = warning
    val alert: Color get() = error
    val errorText: Color get() = error

    /**
     * Both instances are built once, when the class is first initialized, and every read returns
     * those same objects.
     */
    companion object {
        /**
         * Arguments are positional, so a misplaced palette entry compiles.
         * Keep the order identical to the constructor's parameter list: background through error, then
         * isDark.
         */
        val Dark = AppColors(packed(DarkPalette.background), packed(DarkPalette.surface),
            packed(DarkPalette.surfaceVariant), packed(DarkPalette.primary), packed(DarkPalette.primaryVariant), packed(DarkPalette.onPrimary),
            packed(DarkPalette.accent), packed(DarkPalette.highlight), packed(DarkPalette.outline), packed(DarkPalette.outlineVariant),
            packed(DarkPalette.brandFill), packed(DarkPalette.onBrand), packed(DarkPalette.onBackground), packed(DarkPalette.onSurfaceVariant),
            packed(DarkPalette.success), packed(DarkPalette.warning), packed(DarkPalette.error), true)
        /**
         * Takes the same argument order as Dark, reading LightPalette's fields instead and passing
         * false for isDark.
         */
        val Light = AppColors(packed(LightPalette.background), packed(LightPalette.surface),
            packed(LightPalette.surfaceVariant), packed(LightPalette.primary), packed(LightPalette.primaryVariant), packed(LightPalette.onPrimary),
            packed(LightPalette.accent), packed(LightPalette.highlight), packed(LightPalette.outline), packed(LightPalette.outlineVariant),
            packed(LightPalette.brandFill), packed(LightPalette.onBrand), packed(LightPalette.onBackground), packed(LightPalette.onSurfaceVariant),
            packed(LightPalette.success), packed(LightPalette.warning), packed(LightPalette.error), false)
    }
}

/** The Java palettes hold colors in their packed form. */
internal fun packed(value: Long): Color = Color(value.toULong())
