/*
 * Builds the app's Compose theme from one dark flag. TranslateTheme picks the light or dark
 * AppColors and SubtitleColors, maps the app colors onto a Material 3 color scheme, and provides
 * both palettes through composition locals. It then wraps the content in MaterialTheme with the
 * app's typography and shapes. The subtitle style helpers read subtitleColorsLocal, so they must
 * be called inside TranslateTheme's content; outside it, that local's default throws.
 */
@file:JvmName("AppTheme")

package app.ui.language

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Static locals with no usable default: reading either one without a provider calls error and
 * throws IllegalStateException. Because they are static, changing the provided value recomposes
 * everything under the provider, not only the readers.
 */
val colorsLocal = staticCompositionLocalOf<AppColors> { error("No colors provided") }
val subtitleColorsLocal = staticCompositionLocalOf<SubtitleColors> { error("No subtitle colors provided") }

/** The theme's accessors, [ThemeAccessors.colors] and [ThemeAccessors.subtitle]. */
typealias AppTheme = ThemeAccessors

/**
 * dark follows the system setting by default, but a caller can force either palette.
 */
@Composable
fun TranslateTheme(
    dark: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colors = if (dark) AppColors.Dark else AppColors.Light
    // Both branches pass the same mapping, so only the base scheme differs and any Material role
    // not listed keeps that scheme's default. onSurface reuses onBackground, and outline takes the
    // app's border color.
    val mdColors = if (dark) {
        darkColorScheme(
            primary = colors.primary,
            onPrimary = colors.onPrimary,
            secondary = colors.secondary,
            tertiary = colors.tertiary,
            background = colors.background,
            onBackground = colors.onBackground,
            surface = colors.surface,
            onSurface = colors.onBackground,
            surfaceVariant = colors.surfaceVariant,
            onSurfaceVariant = colors.onSurfaceVariant,
            error = colors.error,
            outline = colors.border,
        )
    } else {
        lightColorScheme(
            primary = colors.primary,
            onPrimary = colors.onPrimary,
            secondary = colors.secondary,
            tertiary = colors.tertiary,
            background = colors.background,
            onBackground = colors.onBackground,
            surface = colors.surface,
            onSurface = colors.onBackground,
            surfaceVariant = colors.surfaceVariant,
            onSurfaceVariant = colors.onSurfaceVariant,
            error = colors.error,
            outline = colors.border,
        )
    }
    // The subtitle palette follows the same flag, so subtitles always match the app colors.
    val subtitleColors = if (dark) SubtitleColors.Dark else SubtitleColors.Light
    CompositionLocalProvider(colorsLocal provides colors, subtitleColorsLocal provides subtitleColors) {
        // Body and title text use onBackground, while the small caption styles use
        // onSurfaceVariant.
        MaterialTheme(
            colorScheme = mdColors,
            typography = translateTypography(colors.onBackground, colors.onSurfaceVariant),
            shapes = translateShapes(),
            content = content,
        )
    }
}

@Composable
fun ModuleDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier = modifier, color = AppTheme.colors.outline)
}

@Composable
fun subtitleDraftStyle(fontSize: Float): TextStyle {
    // Draft text is the draft color at 62% alpha. For example, fontSize 20 gives 20sp text on a
    // 29sp line (20 × 1.45).
    val colors = subtitleColorsLocal.current
    return TextStyle(
        color = colors.draftText.copy(alpha = 0.62f),
        fontSize = fontSize.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = (fontSize * 1.45f).sp,
    )
}

@Composable
fun subtitleFinalStyle(fontSize: Float): TextStyle {
    // Uses the same size and line-height ratio as the draft style, but with full-opacity final
    // color and weight 500.
    return TextStyle(
        color = subtitleColorsLocal.current.finalText,
        fontSize = fontSize.sp,
        fontWeight = FontWeight(500),
        lineHeight = (fontSize * 1.45f).sp,
    )
}

@Composable
fun subtitleSourceStyle(fontSize: Float): TextStyle {
    // Source text is drawn smaller than the translation
    val size = 0.68f * fontSize
    // For example, fontSize 20 gives 13.6sp source text with a line height of about 18.36sp (13.6
    // × 1.35).
    return TextStyle(
        color = subtitleColorsLocal.current.sourceText,
        fontSize = size.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = (size * 1.35f).sp,
    )
}

/**
 * Only three radii are used: extraSmall shares the small radius and extraLarge shares the large
 * one.
 */
@Composable
@JvmName("shapes")
internal fun translateShapes(): Shapes = Shapes(
    extraSmall = RoundedCornerShape(CornerRadii.small),
    small = RoundedCornerShape(CornerRadii.small),
    medium = RoundedCornerShape(CornerRadii.medium),
    large = RoundedCornerShape(CornerRadii.large),
    extraLarge = RoundedCornerShape(CornerRadii.large),
)

/**
 * Line heights scale with each size: titles use 1.3×, body text 1.45×, bodySmall 1.4× and
 * labelSmall 1.3×.
 */
@Composable
@JvmName("typography")
internal fun translateTypography(textColor: Color, mutedColor: Color): Typography = Typography(
    titleLarge = TextStyle(color = textColor, fontSize = TextSizes.title, lineHeight = TextSizes.title * 1.3f),
    bodyMedium = TextStyle(color = textColor, fontSize = TextSizes.body, lineHeight = TextSizes.body * 1.45f),
    bodySmall = TextStyle(color = mutedColor, fontSize = TextSizes.caption, lineHeight = TextSizes.caption * 1.4f),
    labelSmall = TextStyle(color = mutedColor, fontSize = TextSizes.caption, lineHeight = TextSizes.caption * 1.3f),
)
