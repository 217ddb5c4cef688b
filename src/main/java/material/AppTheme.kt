package material

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle

/** MaterialTheme as the update dialogs' Java pieces read it. */
object AppTheme {
    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = AppTypography(MaterialTheme.typography.bodyMedium, MaterialTheme.typography.bodySmall)
}

/** The theme's body styles the pieces read. */
class AppTypography(@JvmField val bodyMedium: TextStyle, @JvmField val bodySmall: TextStyle)
