/*
 * Button label composable that shows the fixed text "check for updates" inside a RowScope.
 */
package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object CheckUpdateButtonContent {
    context(RowScope)
    @Composable
    operator fun invoke() {
        Text("检查更新")
    }
}
