package app.ui.language

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object ThemeAccessors {

    // The value comes from colorsLocal.
    val colors: AppColors
        @Composable @ReadOnlyComposable get() = colorsLocal.current

    // The value comes from subtitleColorsLocal.
    val subtitle: SubtitleColors
        @Composable @ReadOnlyComposable get() = subtitleColorsLocal.current
}
