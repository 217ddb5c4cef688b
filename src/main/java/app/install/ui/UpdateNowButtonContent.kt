package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Label for starting the update right away. Requires a RowScope receiver to compose.
 */
internal object UpdateNowButtonContent {
    context(RowScope)
    @Composable
    operator fun invoke() {
        Text("立即更新")
    }
}
