package app.ui.language

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object ThemeAccessors {

    // The value comes from colorsLocal.
    val colors: AppColors
        @Composable @ReadOnlyComposable get() = colorsLocal.current

    // typographyLocal holds SubtitleColors.
    val subtitle: SubtitleColors
        @Composable @ReadOnlyComposable get() = typographyLocal.current
}
