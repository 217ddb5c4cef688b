package J

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle

/** MaterialTheme under the short name the update dialogs' Java pieces read. */
class w0_2 private constructor() {
    val typography: BodyStyles
        @Composable @ReadOnlyComposable get() = BodyStyles(MaterialTheme.typography.bodyMedium, MaterialTheme.typography.bodySmall)

    companion object {
        @JvmField
        val a = w0_2()
    }
}

/** The theme's body styles under the names the pieces read: k is bodyMedium, l bodySmall. */
class BodyStyles(@JvmField val k: TextStyle, @JvmField val l: TextStyle)
