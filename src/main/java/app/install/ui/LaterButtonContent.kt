/*
 * Button label composable that shows the fixed text "later" inside a RowScope.
 */
package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object LaterButtonContent {
    context(RowScope)
    @Composable
    operator fun invoke() {
        Text("稍后")
    }
}
