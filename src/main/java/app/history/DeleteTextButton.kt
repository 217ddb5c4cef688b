/*
 * Provides row-scoped composable content that shows the fixed text 删除 as plain text.
 */
package app.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object DeleteTextButton {
    @Composable
    operator fun RowScope.invoke() {
        Text("删除")
    }
}
