package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Label for skipping the offered version until a newer one comes.
 */
internal object IgnoreVersionButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        Text("忽略这个版本")
    }
}
