package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Label for postponing the update. Usable only inside a RowScope content slot.
 */
internal object LaterButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        Text("稍后")
    }
}
