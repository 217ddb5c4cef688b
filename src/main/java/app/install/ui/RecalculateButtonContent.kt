/*
 * Button label composable that shows the fixed text "recount" inside a RowScope.
 */
package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object RecalculateButtonContent {
    context(RowScope)
    @Composable
    operator fun invoke() {
        Text("重新统计")
    }
}
