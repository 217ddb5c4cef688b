/*
 * Provides row-scoped composable content that shows the fixed text 传送到其它 App as plain text.
 */
package app.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object SendToAppButton {
    @Composable
    operator fun RowScope.invoke() {
        Text("传送到其它 App")
    }
}
